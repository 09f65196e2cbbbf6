/*
 * Keeps one fixed list of fully qualified class names from the corel.af packages, covering
 * persistence, UI, drag and drop, menus, graphics, tools, transactions and utilities. The entries
 * are plain strings, so this file compiles without any of those classes and loads none of them.
 * Anything that wants the classes must resolve the names itself, for example through
 * Class.forName. The list also names CoreClasses itself and ForceLoader.
 */
package corel.af.util;

/**
 * Package-private, so only classes in corel.af.util can name CoreClasses directly, even though the
 * array is public. It has no instance members and only holds the constant.
 */
class CoreClasses
{
  /**
   * Each string must match a class name exactly, including its package, because the compiler does
   * not check these strings. Renaming or moving a listed class leaves a stale entry here that must
   * be edited by hand. Blank lines group related names. The final modifier fixes only the array
   * reference, and the trailing comma after the last entry is legal in a Java array initializer.
   */
  public static final String [] CORE_CLASSES =
  {
    "corel.af.persist.ServerCredentials",
    "corel.af.persist.ConnectionTable",

    "corel.af.util.ImageUtility",
    "corel.af.util.GifImage",
    "corel.af.util.BASE64Decoder",
    "corel.af.util.CharacterDecoder",
    "corel.af.util.GifImageException",
    "corel.af.util.GrayImageFilter",

    "corel.af.ui.pimui.Tree",
    "corel.af.ui.pimui.Item",
    "corel.af.ui.pimui.TreeItemInfo",
    "corel.af.ui.pimui.DesktopColors",
    "corel.af.ui.pimui.PIMScrollbar",
    "corel.af.ui.pimui.TextEditor",
    "corel.af.ui.pimui.Range",

    "corel.af.util.pimutil.Assert",
    "corel.af.util.RuntimeEnvironment",

    "corel.af.util.NullStream",

    "corel.af.ui.pimui.ItemContainerException",

    "corel.af.persist.implement.LocalSpace",
    "corel.af.persist.UserNameSpace",

    "corel.af.ui.ComponentBar",

    "corel.af.ui.PeerlessManagerPanel",

    "corel.af.persist.implement.LocalFolder",
    "corel.af.persist.implement.LocalItem",
    "corel.af.persist.Item",

    "corel.af.ui.pimui.TreeEvent",

    "corel.af.ui.LogonDialog",
    "corel.af.ui.CUIDialog",

    "corel.af.DNDManager",

    "corel.af.joi.DNDDragSourceI",
    "corel.af.joi.DNDDropTargetI",
    
    "corel.af.joi.datatransfer.ClipboardOwner",

    "corel.af.UIManager",

    "corel.af.ui.CUIMessageBox",

    "corel.af.util.pimutil.filters.GrayImageFilter",
    "corel.af.ui.pimui.FocusHelper",
    "corel.af.ui.pimui.IItemContainer",
    "corel.af.ui.pimui.IEditText",
    "corel.af.Container",
    "corel.af.ui.RingLayout",
    "corel.af.ui.ToolTip",
    "corel.af.ui.res.UIConst",
    "corel.af.ui.PanelManager",

    "corel.af.ui.Menu",
    "corel.af.MenuBarMerger",
    "corel.af.joi.ComponentBarContainerI",
    "corel.af.ui.DropDownButton",
    "corel.af.ui.PeerlessButton",
    "corel.af.MenuMerger",
    "corel.af.MenuItemMerger",
    "corel.af.ui.Peerless",
    "corel.af.ui.UIOrientation",

    
    "corel.af.joi.MenuI",
    "corel.af.ui.GifToolImages",
    "corel.af.ui.ColorCell",
    "corel.af.ui.GraphicsUtility",
    "corel.af.ui.ToolTipSource",
    "corel.af.ui.BusyBar",
    "corel.af.util.ForceLoader",

    "corel.af.util.CoreClasses",
    "corel.af.util.NoveraClasses",

    "corel.af.TransactionManager",

    "corel.af.advgraphics.AdvGraphics",
    "corel.af.advgraphics.GraphicsBase",
    "corel.af.advgraphics.AdvCoordinates",

    "corel.af.Selection",
    "corel.af.persist.ServerConnection",   

    "corel.af.UIFrame",
    "corel.af.Document",
    
    "corel.af.View",
    "corel.af.ContainerView",
    "corel.af.joi.EditableI",

    "corel.af.ComponentEnum",
    "corel.af.FilteredEnum",
    
    "corel.af.joi.MenuItemI",

    "corel.af.joi.datatransfer.Clipboard",
    "corel.af.joi.datatransfer.ClipboardOwnerI",
    "corel.af.joi.UIUpdateI",

    "corel.af.joi.registry.RegistryDatabase",
    "corel.af.joi.registry.RegisteredComponent",

    "corel.af.ui.SpinnerThread",
    "corel.af.advgraphics.Fill",
    "corel.af.util.Debug",
    "corel.af.Transaction",
    "corel.af.persist.Persistable",
    "corel.af.ComponentWrapper",
    "corel.af.joi.DMicronsI",
    "corel.af.joi.DMicronContainerI",
    "corel.af.joi.ObserverI",
    "corel.af.UndoableDataI",
    "corel.af.joi.EventHandlerI",
    "corel.af.joi.ComponentI",
    "corel.af.advgraphics.OutLine",
    
    "corel.af.ToolView",
    "corel.af.joi.datatransfer.DataFlavor",
    "corel.af.ToolDispatcher",
    "corel.af.joi.ToolI",
    "corel.af.SelectTool",
    "corel.af.BaseTool",
    "corel.af.ResizeMoveTool",
    "corel.af.RotateSkewTool",
    "corel.af.SizeMarqueeTool",

    "corel.af.Transformation",
    "corel.af.AdvPrintGraphics",

    "corel.af.ExchangeData",
    "corel.af.PrintGraphics",
    
    "corel.af.advgraphics.Constant",
    "corel.af.UndoBackupI",
    
    "corel.af.TransactionItem",
    "corel.af.TransManException",

    "corel.af.joi.ToolViewI",
    "corel.af.joi.TransactableI",
    "corel.af.joi.PlaceableI",
  };
}
