/*
 * Holds one shared image for the Presents toolbars, along with the index constants used to pick
 * from it. When the class loads, m_singleton is created. Its constructor passes the string
 * constant image and Y_SHIFT to GifImage and stores the result in the static m_gifImage. Callers
 * such as PresDrawToolbarFactory pass an index like NativeText20 together with m_singleton to
 * ImageUtility.decodeAndCreateImage.
 */
package corel.presents;

import corel.af.util.GifImage;
import corel.af.util.GifImageI;

public final class PresImages implements GifImageI {

    /**
     * Passed to GifImage as its third argument. The indices below run from 0 to 18 with no gaps.
     */
    public static final int Y_SHIFT		= 20;

    public static final int AddSlide20		= 0;
    public static final int PlaySlide20		= 1;
    public static final int PrevSlide20		= 2;
    public static final int NextSlide20		= 3;
    public static final int NativeText20	= 4;
    public static final int BulletText20	= 5;
    public static final int SlideEditor20	= 6;
    public static final int SlideSorter20	= 7;
    public static final int DelSlide20		= 8;
    public static final int MakeRuntime20	= 9;
    public static final int Arrange120		= 10;
    public static final int Arrange220		= 11;
    public static final int Arrange320		= 12;
    public static final int ToFront20		= 13;
    public static final int ToBack20		= 14;
    public static final int ABC20		= 15;
    public static final int SlideNav20		= 16;
    public static final int SlideBkGrd20	= 17;
    public static final int SlideTrans20	= 18;

    /**
     * Created during class initialization. image is a compile-time constant, so it is available
     * here even though it is declared later. m_gifImage has no initializer, so the value the
     * constructor stores is kept.
     */
    static PresImages   m_singleton = new PresImages();

    static GifImage     m_gifImage;

    public static final String image = (

	"R0lGODlhFACQAbMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAAFACQAUAE/vDISasFOGt8GKsAYkkPMEpAuWHleawYIs+ia4/mnVO729+HhDCBQhmOyNwPyJxoas2odErFvRAOBsDhODiW0QxPxSpnWk5yylyu8mCaU+iEHhEYj7yeQZBmaDNuOHp5cRc/HG+CEzKMNR4fkIsSCHCJI1BOlzpgcjwgYpMwRU5+Lh+HKxSoL5abVEpIskkHaCGAuDMtSq5iKiiEwXomdbDCSseOuTRDIsLP0NHSN5DVqHMAssSdgmtYDFlfHK8XPJUVQ0RVsbNKi9ylIEDw3TCZk/imcC8+hp/5L46lCNZjICEWBJkEWMgwgBMR2WgVy3enT447YsjJe0ivW0KA/o00tGgkRZIkRp241dCo0Q2ijaBQqOK0QaaVf+7yserVY2cvUkxsGZmlrVZHHyjwKH2wFM+2W8ty7UoW8GMTdcCkad3KdWsTD1TAmqOTEmLRiZpc2VArp8S3cGvaHoOIbW2lEHjPTRpCRQhPcuyK8tsYUfCSv0cn8JXJUwhOojkftwOa9idAHHOaJIrB6dC9y2Fa9kucFvToUZ5ChANnIiWPLrAHz/sjGlbNVv6AEdhNQEUJ3hNnzkzDuzeL4mhNg85sIfmVF2dTWrZTvLqNO9Y89HFRcTABbHV93K1EnnS/mIouWMWMW+QueKjzMWeu10ch27WBnMT3mUl9mBZ8/hbKCSuBkZ9y5bRS2YBAoXYYgLIhqBmED75xCSLC3SahDda0t88EPrHVIU/vIBZKYEQZsA0phaW44mAkOseEQV398kJ22T2VFFM8NtWCjYgZtWFbW2hhSwlZxMUYg8M9kICTUKYjpWNNkERCjVhmqeWWXX3FShRiMYHjl9SQSSNVF9AVh3PYRCeHmr6UtYyMQ6oXTUpuAaKkeiGA4+eeIKghxl0H/HfmQJvRc8sWCeR2iIcHoiDCf4tQedViUWA6RUcVftgpZJSxCGqELDqYZlQQ1RkEVplqCgSmnCboqayjfjoZqTCaKg+qlKo6JHOacRbsHzPyAiwOmYwnB5PE/vrqrA3kTRHtXSt8Fq0U08Jh7bFAZGvPswDBlxourY37p6OloGvgJ7HhikNs3BZrnibgjkHQmcWskaRvRQKKL0IHgWLIcFkd9O8Y/fK7b0ECoblkoujWO0JDDClEsUPvSFMWpEIiC51EG6vCZlR0PnuHMHxcx0d1KXO3cnEtn9DdRSYQ+t93lthkVyUONMrgo/HpMOm8y2GInsAR2znMWq0RdF9th864nihGpyexlVj3Z+FR2BTCQa+DlHwKK2E+JymI1YCZtphkk/kstUFXALa7lLhGYBWZXNgJoUxTkPcOLWkt8Yx+aKhDgxBGiOErL/0Dk66Ok0r04KY1HqrkggOuGznmtxWUYDybhUY55fuBWYXbYp4eVtmjX4avxqWqJdTHKarYMYqgzt5i7jntPtnsQRlrYj0mJu0CkGNWo+ONyXuwfAo+NvV8j9QrNb1Wy0chaPESEzzcGmcgIxIyyJEPHDIfHVwnpk+27+SUUgoudwJWVsHl/fjnr//+/Pe/VQQAOw");

    /**
     * Private, so m_singleton is the only instance.
     */
    private PresImages() {
	createImage();
    }

    public static PresImages getInstance()  {
        return m_singleton;
    }

    public GifImage getGifImage() {
	return m_gifImage;
    }

    private void    createImage() {

	try {
	    // If construction throws, only a message is printed and m_gifImage stays null, so
	    // getGifImage returns null.
	    m_gifImage = new GifImage(image, 0, Y_SHIFT);
	}
	catch (Exception e) {
	    System.out.println("PresImages exception: " + e.getMessage());
	}
    }
}
