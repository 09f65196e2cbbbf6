package epic.gui.mgmt;

import epic.propsheets.AttributesExporter;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;

import syronia.awt.ImageCanvas;
import syronia.awt.PartitionPanel;
import syronia.awt.TabbingPanel;
import syronia.awt.VCheckbox;
import syronia.awt.VChoice;
import syronia.awt.VLabel;
import syronia.awt.VTextField;

/**
 * Property sheet for an epicMail resource: a General panel of edit fields bound to LDAP
 * attributes, plus a Resource panel listing who may connect.
 */
public class MailPropSheet extends RsrcPropSheet 
{
   /**
    * These three arrays run in parallel: index i of each describes the same column of the resource
    * table, so all three must keep the same length and order.
    */
   private static String[] columnAttrIds = {"objectClass","cn","connectPermission"};
   private static String[] columnLabels = {"T","User/Group","Connect"};
   /**
    * A width of 0 is passed for the User/Group column, unlike the fixed 30 and 45 of the others.
    */
   private static int[] columnWidths = {30,0,45};

   /**
    * Kept as a field because setModel refills its choices each time a model is set.
    */
   VChoice kernelField;

    /**
	Constructor builds the General panel and Resource panel in
	the property sheet
	*/
    public MailPropSheet( LdapActivity ldapActivity )
    {
	super( ldapActivity, "epicMail" );

	// The order of arguments is the order of the two panels in the sheet.
	setPanels( makeGeneralPanel(), makeResourcePanel() );
    }

    /**
	Override the default method, checking to see if the kernel information can be added from the topic
	"Kernels" which maintains the list, and adding a default service name for a new epicMail
	service.
	*/
    public synchronized void setModel( AttributesExporter model )
    {
	// if we find the kernel topic, then look at the kernel names
	EpicKernelTopic kernelTopic = (EpicKernelTopic)ldapActivity.findTopic( "Kernels" );
	// Without the Kernels topic the kernel list keeps whatever choices it already had; only a
	// console message is written.
	if ( null != kernelTopic )
	{
	    String[] kernels = kernelTopic.getKernelNames();
	    kernelField.setChoices( kernels );
	}
	else
	    System.out.println( "Could not find Kernels topic" );

	// is this a new entry?
	LdapObject mailObj = (LdapObject)model;
	// The default service name applies only to new entries, so an existing entry with an empty
	// name stays empty.
	boolean isNew = mailObj.isNewInstance();

	// if value does not exist, then add the default
	if ( isNew )
	{
	    // Both null and the empty string count as missing; getAttribute is read twice, so the cast
	    // needs the value to be a String.
	    if ( mailObj.getAttribute( "serviceName" ) == null ||
		 ((String)mailObj.getAttribute( "serviceName" )).equals( "" ))
	       mailObj.setAttribute( "serviceName", "Mail", null );
	}

	// now allow the super method do its thing
	super.setModel( model );
    }

    /**
	General Panel is made up of: Mail Name, Mail Server Host Name,
	Mail Server Type, Kernel, Service Name and Persistence Check box
	*/
    protected Panel makeGeneralPanel ()
    {
	Panel q;
	Panel p;
	Image img;
	// Two -1 parts are passed to PartitionPanel, which lays out the label and field pairs added
	// below.
	int parts[] = {-1, -1};
	
	p = new PartitionPanel( false, parts, 2, 10, 10, "mail-general" );

	VCheckbox autoCheck = new VCheckbox( "enabled", "disabled", null, false );
	VTextField mailNameField = new VTextField( 30 );
	VTextField mailHostField = new VTextField( 30 );
	VTextField serviceField = new VTextField( 30 ); 
	VChoice mailServerType = new VChoice();
	mailServerType.addItem("pop3");
	// The empty item lets the server type be left unset.
	mailServerType.addItem("");
	kernelField = new VChoice();

	img = LdapTopic.getImage( "epicMail", true );
	// The icon and bold location label are added only when the image loads, so the pairs below
	// shift up when it does not.
	if ( null != img )
	{
	    p.add( new ImageCanvas (img) );
 	    VLabel nameLabel = new VLabel();
	    nameLabel.setFont( new Font("Helvetica", Font.BOLD, 12) );
	    registerEditField( nameLabel, "location" );
	    p.add( nameLabel );   
	}
    	// Each field is added after its label and then bound to an attribute; the add order sets
    	// the on-screen order.
    	p.add( new VLabel("Mail Name:", 0,false) );
	p.add( mailNameField );
	registerEditField( mailNameField, "cn" );
	p.add( new VLabel("Mail Server Host Name:", 0,false) );
	p.add( mailHostField );
	registerEditField( mailHostField, "mailServerHost" );
	p.add( new VLabel("Mail Server Type:", 0,false) );
	p.add( mailServerType );
	registerEditField( mailServerType, "mailServerType" );
	p.add( new VLabel("Kernel:",0,false) );
	p.add( kernelField );
	registerEditField( kernelField, "kernel" );
	p.add( new VLabel("Service Name:", 0,false) );
	p.add( serviceField );
	registerEditField( serviceField, "serviceName" );
	p.add( new VLabel("Persistence:", 0,false) );
	p.add( autoCheck );
	registerEditField( autoCheck, "persistentDaemon" );

	// The partition panel sits at the North of a BorderLayout, so it keeps its preferred height
	// instead of stretching.
	q = new TabbingPanel();
	q.setLayout( new BorderLayout() );
	q.add ( "North", p );
	return q;
    }

    protected RsrcAxs makeResourcePanel()
    {
	return new RsrcAxs( columnAttrIds, 0, columnLabels, columnWidths, this, "epicMail" );
    }
}
