/*
 * Modal dialog that sets a slide background to a solid colour, a gradient fill, or none (plain
 * white), for every slide or for one slide number. The constructor reads the "_Slide" attribute
 * set of the starting scene to choose the preselected radio button and starting colour. It places
 * three option panels at the same spot and uses clickNone, clickSolid or clickGradient to show
 * exactly one of them. When OK is chosen, handleOK maps the choice to fill type 1, 2 or 3 and
 * calls applyBackground for one scene, or applyAllBackground for every scene. It then repaints the
 * current view.
 */
package corel.presents;

import corel.af.advgraphics.Fill;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorSelectionPanel;
import corel.af.ui.NumBox;
import corel.wf.AttrSet;
import corel.wf.Doc;
import corel.wf.Scene;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.util.Vector;

public class BackGrddlg extends CUIDialog {
   /**
    * Tokens come from Doc.bindToken and are compared with ==, so a stored value matches only if it
    * is the very String object returned here.
    */
   private static   String Bound_Section = Doc.bindToken("_Section");
   private static String Bound_Slide = Doc.bindToken("_Slide");
   private static String BoundBgColor = Doc.bindToken("BgColor");
   private static String BoundBgFill   = Doc.bindToken("BgFill");
   private static String BoundBgType   = Doc.bindToken("BgType");
   private static String BoundSolid  = Doc.bindToken("Solid");
   private static String BoundFill  = Doc.bindToken("Fill");

   NumBox m_ApplySlide;
   Vector m_vector;
   Button m_buttonOK;
   Button m_buttonCancel;
   Button m_buttonHelp;
   CheckboxGroup m_group;
   CheckboxGroup m_Group2;
   Checkbox m_Check1, m_Check2;
   Checkbox m_solid, m_gradient, m_none;
   ColorSelectionPanel               m_csp;
   /**
    * Colour that a Solid apply writes. It starts as the slide's current solid colour, or black.
    */
   Color m_SolidColor ;
   DefaultSelectionPanel m_default;
   GradientPanel m_gradientPanel;
   LinePanel m_TopLine;
   LinePanel m_BottomLine;
   PresentsView m_WPdocView;
   PresentsDoc m_WPDoc;
   private static final int KEY_ENTER = 10;
   private static final int KEY_ESC = 27;

   public BackGrddlg(Frame parent, String title, PresentsView view, Fill fill) {
      super(parent, title, true);
      m_WPdocView = view;
      m_WPDoc = (PresentsDoc)m_WPdocView.getDocument();
//to display fonts
      setFont(new Font("Dialog", Font.PLAIN, 10));
      setLayout(null);
//size of dialog
      resize(400, 435);
      setBackground(Color.lightGray);
//add NumBox after creation to position and add action stuff
      m_ApplySlide = new NumBox(1.0,m_WPdocView.getScenes().CountScenes(),m_WPdocView.getCurrentSlide(),1.0,0);
      // The starting attributes come from the scene numbered by the NumBox's starting value, which
      // is the view's current slide.
      AttrSet scenepf = m_WPdocView.getScenes().getSceneNumbered((int)m_ApplySlide.getCurrent()).getPresentation().getContent().getAttrSet(Bound_Slide);
      m_default = new DefaultSelectionPanel(null,0,0);
      m_gradientPanel = new GradientPanel(fill);
      Color scenepf_BgColor = (Color)scenepf.getAttr(BoundBgColor);
      // Both checks compare references. A slide that None set to the Color.white constant
      // therefore fails this test and reopens as None, not as white Solid.
      if((scenepf.getAttr(BoundBgType) == BoundSolid) && (scenepf_BgColor != Color.white)) {
         m_csp = new ColorSelectionPanel(scenepf_BgColor,0,0);
         m_SolidColor = scenepf_BgColor;
      }
      else {
         m_csp = new ColorSelectionPanel(Color.black,0,0);
         m_SolidColor = Color.black;
      }
      // The gradient, default and colour panels overlap; the click methods keep only one visible
      // at a time.
      add(m_gradientPanel);
      m_gradientPanel.setBackground(Color.lightGray);
      m_gradientPanel.reshape(10, insets().top+30, 400, 205);

      add(m_default);
      m_default.reshape(10, insets().top+40, 400, 175);

      add(m_csp);
      m_csp.reshape(10, insets().top+40, 400, 175);
      
//add OK Cancel and Help Buttons
      m_buttonOK = new Button("  OK  ");
      m_buttonCancel = new Button("Cancel");
      m_buttonHelp = new Button("Help");
      add(m_buttonOK);
      add(m_buttonCancel);
      add(m_buttonHelp);
      m_buttonOK.reshape(115, insets().top+305, 80, 25);
      setInitialFocus(m_buttonOK);
      m_buttonCancel.reshape(205, insets().top+305, 80, 25);
      m_buttonHelp.reshape(295, insets().top+305, 80, 25);
      m_buttonHelp.disable();
      
//create Radio Buttons for apply
      m_Group2 = new CheckboxGroup();
      // "Apply to all" starts selected, which is why the slide-number box is disabled further
      // down.
      m_Check1 = new Checkbox("Apply to all sides", m_Group2,true);
      m_Check2 = new Checkbox("Apply only to side:", m_Group2, false);
//create checkboxgroup for Solid/Gradient/None
      m_group = new CheckboxGroup();
      if ((scenepf.getAttr(BoundBgType) == BoundSolid) && (scenepf.getAttr(BoundBgColor) != Color.white)) {
         m_solid = new Checkbox("Solid", m_group,true);
         m_gradient = new Checkbox("Gradient", m_group,false);
         m_none = new Checkbox("None", m_group,false);
         // Calling the click method here makes the visible panel match the preselected radio
         // button from the start.
         clickSolid();
      }
      else if (scenepf.getAttr(BoundBgType) == BoundFill) {
         m_solid = new Checkbox("Solid", m_group,false);
         m_gradient = new Checkbox("Gradient", m_group, true);
         m_none = new Checkbox("None", m_group, false);
         clickGradient();
      }
      else {
         m_solid = new Checkbox("Solid", m_group,false);
         m_gradient = new Checkbox("Gradient", m_group, false);
         m_none = new Checkbox("None",m_group, true);
         clickNone();
      }
       add(m_Check1);
       add(m_Check2);
       add(m_solid);
       add(m_gradient);
       add(m_none);
       m_TopLine = new LinePanel();
      m_BottomLine = new LinePanel();
       add(m_TopLine);
       add(m_BottomLine);
       m_TopLine.reshape(insets().left+5, insets().top+21, 375, 5);
       m_BottomLine.reshape(insets().left+5, insets().top+295, 375, 5);

    m_solid.reshape(insets().left + 5, insets().top, 60, 20);
     m_gradient.reshape(insets().left + 100,insets().top, 80, 20);
     m_none.reshape(insets().left+ 200, insets().top, 60, 20);
     m_Check1.reshape(5, 260, 120, 20);
     m_Check2.reshape(5, 280, 130, 20);
     
     add(m_ApplySlide);
     // Stays disabled until "Apply only to side" is chosen, so its number is read only in that
     // mode.
     m_ApplySlide.disable();
     m_ApplySlide.reshape(135, 280, 80, 24);
     
//finish creation
         setResizable(false);
   }

   public void sizeme(){
    }

   public boolean handleEvent(Event evt){
      // Each branch handles its event and returns true, so these events do not reach CUIDialog.
      if(evt.id == Event.ACTION_EVENT  && evt.target == m_none) {

         clickNone();

         return true;

      }
      else if(evt.id == Event.ACTION_EVENT  && evt.target == m_solid) {

         clickSolid();

         return true;

      }
      else if(evt.id == Event.ACTION_EVENT  && evt.target == m_gradient) {

         clickGradient();

         return true;

      }
      else if(evt.id == Event.ACTION_EVENT  && evt.target == m_buttonOK) {

         // Applies the settings before clickedOK, so the slides are changed before the dialog
         // closes.
         handleOK();
         clickedOK();

         return true;

      }
      else if(evt.id == Event.ACTION_EVENT  && evt.target == m_buttonCancel) {

         clickedCancel();

         return true;

      }

      else if(evt.id == Event.ACTION_EVENT  && evt.target == m_buttonHelp) {

         return true;

      }
      else if(evt.id == Event.ACTION_EVENT  && evt.target == m_Check1) {

         // Only the NumBox's enabled state changes; handleOK reads m_Group2, not this box, to
         // decide the scope.
         m_ApplySlide.disable();
         
         return true;

      }
         else if(evt.id == Event.ACTION_EVENT  && evt.target == m_Check2) {

         m_ApplySlide.enable(true);
         
         return true;

      }
      
      else if(evt.id == Event.ACTION_EVENT  && evt.target == m_csp) {//clicked Solid color

         // Holds the last colour picked in the panel; until a colour is picked it holds the colour
         // the panel opened with.
         m_SolidColor = (Color)evt.arg;
         
         return true;

      }      
      
      else if(evt.id == evt.WINDOW_DESTROY) {

         // Closing the window counts as Cancel, so nothing is applied.
         clickedCancel();

         return true;

      }
      else{

         return super.handleEvent(evt);

      }
   }

   public void panelChanged(){
   }

   /**
    * Each click method hides the other two panels before showing its own, keeping one visible.
    */
   public void clickNone(){
      m_csp.hide();
      m_gradientPanel.hide();
      m_default.show();
   }
 
   public void clickSolid(){
      m_default.hide();
      m_gradientPanel.hide();
      m_csp.show();
   }
   public void clickGradient(){
      m_default.hide();
      m_csp.hide();
      m_gradientPanel.show();

   }
   /**
    * Enter on the Cancel button cancels; Enter anywhere else applies through handleOK but does not
    * call clickedOK. In both cases the key then goes on to super.keyDown.
    */
   public boolean keyDown(Event  evt, int key){
      if(key == KEY_ENTER && evt.target == m_buttonCancel) {
         clickedCancel();
      }
      else if(key == KEY_ENTER){
        handleOK();
      }
      return super.keyDown(evt,key);

   }
   
   /**
    * Solid maps to 1, Gradient to 2, and anything else, meaning None, to 3. Scope comes from
    * m_Group2: Check2 applies only to the NumBox slide, otherwise to every slide.
    */
   private void handleOK() {
      if (m_group.getCurrent() == m_solid) {
         if(m_Group2.getCurrent() == m_Check2)
            applyBackground(1, (int)m_ApplySlide.getCurrent());
         else{
            applyAllBackground(1);
         }
      }
      else if (m_group.getCurrent() == m_gradient) {
         if(m_Group2.getCurrent() == m_Check2)
            applyBackground(2,(int)m_ApplySlide.getCurrent());
         else{
            applyAllBackground(2);
         }
      }
      else {
         // An unset group also lands here, so it applies None.
         if(m_Group2.getCurrent() == m_Check2) 
            applyBackground(3, (int)m_ApplySlide.getCurrent());
         else{
            applyAllBackground(3);
         }
      }
      // Repaints once, after all scenes are updated.
      m_WPdocView.repaintCurrentView();
   }

   private void applyBackground(int fillType, int currentScene) {
      Scene s = m_WPdocView.getScenes().getSceneNumbered(currentScene);
      // Works on a clone, changes it, then stores it with setAttrSet, so the scene's old attribute
      // set is never edited in place.
      AttrSet pf = (AttrSet)(s.getPresentation().getContent().getAttrSet(Bound_Slide)).clone();
      if (fillType == 1) {
         pf.setAttr(BoundBgColor, m_SolidColor);
         pf.setAttr(BoundBgType, BoundSolid);
      }
      else if (fillType == 2) {
         // A gradient leaves BgColor as it was; only BgFill and the type change.
         pf.setAttr(BoundBgFill,m_gradientPanel.getFill());
         pf.setAttr(BoundBgType, BoundFill);
      }
      else {
        // None is stored as solid Color.white; this is the case the constructor's white check
        // turns back into None.
        pf.setAttr(BoundBgColor, Color.white);
        pf.setAttr(BoundBgType, BoundSolid);
      }
      s.getPresentation().getContent().setAttrSet(pf);
      // Runs after every scene, so applying to N slides calls finish N times.
      m_WPdocView.getScenes().finish();
   }

   private void applyAllBackground(int fillType) {
      int slidesNum = m_WPdocView.getScenes().CountScenes();
      // Scene numbers start at 1; with 5 scenes the loop applies to scenes 1 through 5.
      for(int i=1;i<=slidesNum;i++){
          applyBackground(fillType,i);
      }
   }
}
