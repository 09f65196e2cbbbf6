/*
 * Loads and caches icon images, holding a 16x16 small and a 32x32 large image for each file.
 * Entries live in one static list shared by all callers and are matched case-insensitively by name
 * or path. After init(URL), images come from an "images/" directory under the base URL and every
 * name in imageFileNames is preloaded. Without a base URL, init() derives a local directory from
 * the working directory and images load from disk on first request. Failed loads are cached as
 * not-available entries, for which getImage returns null, and getTopicImage maps a topic class
 * name to an icon by a shared index.
 */
package epic.gui;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import dalronia.toolkit.GifImageLoader;
import dalronia.toolkit.IcoImageLoader;
import dalronia.toolkit.JpegImageLoader;

/**
* This class maintains image files and methods to load them
* for use in the user interface.
**/

public class EpicImage
{
//------------------------ Data Members ---------------------

	public static final String ICON_LICENSEY = "licenseY.ico";
	public static final String ICON_LICENSEX = "licenseX.ico";
	public static final String ICON_LICENSE = "license.ico";

	public static final String ICON_APPLETX = "epicapltX.ico";
	public static final String ICON_APPLETY = "epicapltY.ico";
	public static final String ICON_APPLET = "epicaplt.ico";

	public static final String ICON_FILE = "epicfile.ico";
	public static final String ICON_GROUP = "epicgrp.ico";
	public static final String ICON_KERNEL = "epickrnl.ico";
	public static final String ICON_MAIL = "mailsnd2.ico";
	public static final String ICON_USER = "epicuser.ico";
	public static final String ICON_PRINTER = "epicprnt.ico";

	public static final String ICON_SERVICE = "epicsvc.ico";
	public static final String ICON_SERVICEX = "epicsvcX.ico";
	public static final String ICON_SERVICEY = "epicsvcY.ico";

	public static final String ICON_BLANK = "blank.ico";
	public static final String ICON_DESKTOP = "dtop.ico";

public static final String ICON_COPY = "epiccopy.ico";
public static final String ICON_COPY2 = "epiccpy2.ico";

public static final String ICON_CUT = "epiccut.ico";
public static final String ICON_CUT2 = "epiccut2.ico";

public static final String ICON_DELETE = "epicdel.ico";
public static final String ICON_DELETE2 = "epicdel2.ico";

public static final String ICON_NEW = "epicnew.ico";
public static final String ICON_NEW2 = "epicnew2";

public static final String ICON_PRINT = "epicp1.ico";
public static final String ICON_PRINT2 = "epicp2";

public static final String ICON_PASTE = "epicpst.ico";
public static final String ICON_PASTE2 = "epicpst2.ico";

public static final String ICON_HARDCHECK = "hardcheck.ico";
public static final String ICON_SOFTCHECK = "softcheck.ico";

	/**
	 * Preloaded in this order by loadImages once a base URL is set.
	 */
	private static String [] imageFileNames =
	{
		ICON_LICENSE,
		ICON_LICENSEX,
		ICON_LICENSEY,

		ICON_APPLET,
		ICON_APPLETX,
		ICON_APPLETY,

		ICON_FILE,
		ICON_GROUP,
		ICON_KERNEL,
		ICON_MAIL,
		ICON_USER,
		ICON_PRINTER,

		ICON_SERVICE,
		ICON_SERVICEX,
		ICON_SERVICEY,

		ICON_BLANK,
		ICON_DESKTOP,

ICON_COPY,
ICON_COPY2,

ICON_CUT,
ICON_CUT2,

ICON_DELETE,
ICON_DELETE2,


ICON_NEW,
ICON_NEW2,

ICON_PRINT,
ICON_PRINT2,

ICON_PASTE,
ICON_PASTE2,

ICON_HARDCHECK,
ICON_SOFTCHECK,
	};

	// Topic class names, index-aligned with the first entries of imageFileNames.
	private static String [] topicClassNames =
	{
	    "epicLicense",
	    "epicLicenseX",
	    "epicLicenseY",
	    "epicApplet",
	    "epicAppletX",
	    "epicAppletY",
	    "epicFileSystem",
	    "epicGroup",
	    "epicKernel",
	    "epicMail",
	    "epicPerson",
	    "epicPrinter",
	    "epicService",
	    "epicServiceX",
	    "epicServiceY",
	};

	/**
	 * Local fallback directory, set once by init() when no base URL exists yet; null until then.
	 */
	private static String DEFAULT_EPIC_IMAGE_DIRECTORY = null;

	/**
	 * Every EpicImage ever created, failed ones included, searched one by one by find.
	 */
	private static Vector							staticLoadedImages			= new Vector(7, 3);
	/**
	 * Set only by init(URL); while non-null, getImage(String,boolean) loads from this URL instead
	 * of the disk.
	 */
	private static URL								staticImageURL				= null;
	private static boolean							m_bLoaded					= false;

	private String									m_sImageFile				= null;
	private Image									m_imageSmall				= null;
	private Image									m_imageLarge				= null;
	/**
	 * True when the file could not be read or has an unsupported extension; getImage then returns
	 * null.
	 */
	private boolean									m_bFileNotFound				= false;



 private String print()
{
    return "EpicImage "+m_sImageFile+" "+m_imageSmall+" "+m_imageLarge+" "+m_bFileNotFound;
}




	private synchronized static void init()
	{
	    // Runs once, and only if no base URL was set first. The first "epic" anywhere in the path
	    // is used: "C:\work\epic\src" becomes "C:/work/epic/src", "epic" is found at index 8, and
	    // the directory becomes "C:/work/epic/images". With no match, the working directory itself
	    // is used.
	    if (staticImageURL == null && DEFAULT_EPIC_IMAGE_DIRECTORY == null)
	    {
		File workingDir = new File(".");
		String curDir = workingDir.getAbsolutePath().replace('\\', '/');
		int rootEnd = curDir.indexOf("epic");
		String rootDir = null;
		if (rootEnd != -1) {
			rootDir = curDir.substring(0,rootEnd);
			DEFAULT_EPIC_IMAGE_DIRECTORY = rootDir+"epic/images";
		} else {
			rootDir = curDir;
			DEFAULT_EPIC_IMAGE_DIRECTORY = curDir;
		}

	    }
	}


    public static synchronized void init(URL baseURL)
    // We load the images using the base URL provided
    // in the init parameter.  This assumes that all
    // of the images used in the UI are locally
    // accessible under the sub-directory images in the
    // applet directory.
    {
	// Only the first base URL counts and later calls do nothing. Any exception is swallowed; if
	// building the URL fails, staticImageURL stays null and lookups fall back to the local
	// directory.
	if (staticImageURL == null)
	{
	    // The base path should end in a slash, so "/app/" gives "/app/images/" on the same
	    // protocol, host and port.
	    String directoryName = baseURL.getFile() + "images/";
	    try
	    {
		staticImageURL = new URL(baseURL.getProtocol(),baseURL.getHost(),baseURL.getPort(),directoryName);
		loadImages();
	    }
	    catch (Exception e)
	    {
	    }
	}
    }


	private EpicImage(String file,
						Image smallIcon,
						Image largeIcon,
						boolean notFound)
	{
		m_sImageFile = file;
		m_imageSmall = smallIcon;
		m_imageLarge = largeIcon;
		m_bFileNotFound = notFound;
	}


	String getFile()
	{
		return m_sImageFile;
	}

	Image getSmallImage()
	{
		return m_imageSmall;
	}

	Image getLargeImage()
	{
		return m_imageLarge;
	}

	boolean notAvailable()
	{
		if (!m_bFileNotFound)
			return false;
		return true;
	}


	/**
	 * Case-insensitive linear match on the stored name or path; returns null when nothing matches.
	 */
	private static synchronized EpicImage find(String path)
	{
		EpicImage ei = null;

		for (int i = 0; i < staticLoadedImages.size(); i++)
		{
			EpicImage tei = (EpicImage)staticLoadedImages.elementAt(i);
			if (path.equalsIgnoreCase(tei.getFile()))
			{
				ei = tei;
				break;
			}
		}

		return ei;
	}

    /**
     * Always adds a new entry without checking the cache, so callers that want one entry per name
     * call find first, as loadImageFromURL does.
     */
    private static synchronized EpicImage loadOneImageFromURL(String imageName)
    {
	Image smallImage = null;
	Image largeImage = null;

	boolean notFound = false;

	try
	{
	    // We use a different loader depending on the file type.
	    // The methods in the loader for setting and getting
	    // the information differ depending on the actual
	    // loader used.

	    if (imageName.endsWith(".ico") || imageName.endsWith(".ICO"))
	    {
		IcoImageLoader loader = new IcoImageLoader();
		loader.loadFromURL(staticImageURL,imageName);
		// The 16x16 and 32x32 selections become the small and large images.
		smallImage = loader.selectImageBySize(16,16);
		largeImage = loader.selectImageBySize(32,32);
	    }
	    else if (imageName.endsWith(".gif") || imageName.endsWith(".GIF"))
	    {
		GifImageLoader loader = new GifImageLoader();
		smallImage = loader.load(new URL(staticImageURL,imageName));
		// GIF and JPEG give one image, which is used for both sizes.
		largeImage = smallImage;
	    }
	    else if (imageName.endsWith(".jpg") || imageName.endsWith(".jpeg") || imageName.endsWith(".JPG") || imageName.endsWith(".JPEG"))
	    {
		JpegImageLoader loader = new JpegImageLoader();
		smallImage = loader.load(new URL(staticImageURL,imageName));
		largeImage = smallImage;
	    }
	    else
	    {
		// Other extensions are recorded as not found without any I/O.
		notFound = true;
	    }
	}
	catch (IOException e)
	{
	    // The failure is still cached below, so a missing file is never retried.
	    notFound = true;
	}

	EpicImage ei =
		new EpicImage(imageName,
						smallImage,
						largeImage,
						notFound);

	staticLoadedImages.addElement(ei);

	return ei;
    }


	private static synchronized void loadImages()
	{
		for (int i = 0; i < imageFileNames.length; i++)
		{
			loadOneImageFromURL(imageFileNames[i]);
		}
		m_bLoaded = true;
	}

	/**
	 * The disk path always goes through the ICO loader, whatever the extension, and is cached
	 * under the full path.
	 */
	private static synchronized EpicImage loadImage(String path)
	{
		EpicImage ei = find(path);

		if (ei == null)
		{
			Image smallImage = null;
			Image largeImage = null;

			boolean notFound = false;

			try
			{
				IcoImageLoader loader = new IcoImageLoader();
				loader.load(path);
				smallImage = loader.selectImageBySize(16, 16);
				largeImage = loader.selectImageBySize(32, 32);
			}
			catch (IOException e)
			{
				notFound = true;
			}

			ei = new EpicImage(path,
								smallImage,
								largeImage,
								notFound);

			staticLoadedImages.addElement(ei);
		}

		return ei;
	}


    private static synchronized EpicImage loadImageFromURL(String fileName)
    {
	EpicImage ei = find(fileName);

	if (ei == null)
	{
	    ei = loadOneImageFromURL(fileName);
	}


	return ei;
    }



	/**
	 * A non-null directory means a disk load of directory + "/" + file; null means a load relative
	 * to staticImageURL. Returns null when the image is not available.
	 */
	public static Image getImage(String file,
									String directory,
									boolean largeFlag)
	{
		init();
		Image retValue = null;
	    EpicImage ei = null;

	    if (directory != null)
	    {
			ei = loadImage(directory+"/"+file);
	    }
	    else // Load directly from URL.
	    {
		ei = loadImageFromURL(file);
	    }


		if (ei != null && !ei.notAvailable())
		{
			if (largeFlag)
				retValue = ei.getLargeImage();
			else
				retValue = ei.getSmallImage();
		}

		return retValue;
	}

	public static Image getImage(String file, boolean largeFlag)
	{
		init();
		// With a base URL, directory is null and the URL is used; otherwise the local directory is
		// used, e.g. "C:/work/epic/images/epicfile.ico".
		return getImage(file,
						(staticImageURL == null ? DEFAULT_EPIC_IMAGE_DIRECTORY : null),
						largeFlag);
	}

	public static Image getTopicImage(String topicName, boolean largeFlag)
	{
		init();
		Image retValue = null;

		// Case-insensitive: "EPICGROUP" matches index 7 and gives imageFileNames[7],
		// "epicgrp.ico". Unknown names return null.
		for (int index = 0; index < topicClassNames.length; index++)
		{
			if (topicClassNames[index].equalsIgnoreCase(topicName))
			{
				retValue = getImage(imageFileNames[index], largeFlag);
				break;
			}
		}

		return retValue;
	}

}
