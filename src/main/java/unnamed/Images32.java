/*
 * Holds two integer constants, both 32, and six public static strings, each written as several
 * string literals joined with +. There are no methods or instance fields, so every member is
 * reached through the class name.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed.
 */
public final class Images32
{
	/**
	 * WIDTH and HEIGHT share the value 32; nothing in this class ties them to the strings below.
	 */
	public static final int		WIDTH	= 32;
	public static final int		HEIGHT	= 32;

	/**
	 * The spaces inside each quoted piece, including those at the start and end of a piece, are
	 * part of the value. Re-wrapping the pieces across lines is harmless only if no character is
	 * added or dropped inside the quotes.
	 */
	public static String Draw32		= 
	" P L L Z l L R Kbbb K L L L Kyy L K L L K K L Ly K L K K K Lyy K Ly "+
	"L K K L L K L K L K K K L Ky L L Ky Ly K K L K : M. NP M L!X L% l o "+
	"Xy X!V z!Z L!W h p&!f( t R!& T!(!8 ^< ^< ^.!&b l X!6 z!W L!Y#!E z [ "+
	"U!9 T O d P d!6 `!= P@ l i!&8 zh M R z R `!: L@ `J!FJ!6' s T O z P d!"+
	"6 d!G ` N:!J t6 t!J2g M R z R ` M ]!6 n'!8'!8'!8 X!F z!W L!W!6 zZB ad'dy!8'( l T!&y!&B T'!gy t!X e Z f dy ld "+
	"Ldy n ii LW2W/ X!6 z!W L!W!6 ] Ze l N $!Nry!&y!7& M' L!:!1 W py!Pbe L*!&y!&B T)!W!V![ P m, M& "+
	"M' L!:!1 W O t NF R!& R ` M z 8!y XR V2 d , z n i'#: ] R!& Q M)!W!V!a L!F Q'!W!V!a L!F Q'#!V!a L!F Q'# "+
	"L!b L!L b Rr Pc!V!c L!B z Rr Pcz z( 4 o D!j L";

	/**
	 * Built the same way as Draw32. Its pieces are split at different points, and the joined
	 * string is what counts.
	 */
	public static String Chart32		= 
	" P L L W l L R Kbbb K L L K K Ly L K L Ly K L K L Kyyy Kyy L K K "+
	"K L K K L L Ky L L Ky Ly J kd!f!; ]!8!0c z!W l$!N!]!B Q T!XB!<!N!]!: N!H!8 "+
	"d* o b mq T!X!F2f!' m ]D>r, q mCF n "+
	"X!Y: ]( ^< f!9 dI!y m h!G t!@!7 z o X!Y6 "+
	"z0!68 ^!9 di t m h!-!*!W zd!&g!/!7 T -[E*$!&g!/!7 "+
	"T -[E+ Y X- X 0 P!. h!-!*!g mC ]!X hy) U( 2 h!W!y r ]!W>2) U( 2(!g PE&!G Z!>!9&e!i!9!7e "+
	"^.!;(!h$ h r g< f V me!N!=!y md!W[CBD h!+ d O t md!W[CBE> l T O l md!W[CBCv "+
	"o( M& M L!Y P!.!B!-!*!* `!0* M& M& M. z -!& "+
	"(rr!F 6 d R z R z R!.!9&e!i!9!7!9J!6 d!6 d!6 e "+
	"M Z _ Yo Y Q ZC L!6 d!6 gy z R D S D!> L";  

	public static String Pasteboard32   = 
	" P L L U l L R Kbbb K L L L K K K K K L L K K Ly L K L Ly K L K L Kyyy Kyy L J "+
	"]$:o Ls t!9!& O!:$ lm Lh tH!>!A X% T% t O "+
	"zD h r lq Y!: d!Z e l d' Tc ](!Ie!Ne l O "+
	"z/ Tc Y*%f!N& e L d 0% lr3 ]!L e R!6 R ] Z m "+
	"n g!8!7h!N!: e L dg Us YC>!K&!72 M z .2p!X "+
	"d![ h![ z!Z L!Z zq UC>![ z!Z L!X6 o `!) m!<!Gg!G R!6 R!' Z ]!9!( XE,D Xy XT e3 Y [ "+
	"Y!: e L e q Tb!Z!8!9f!G R!6 R!? X "+
	"O!0 L!9e!N!: e L dF!N' T - ] Q ]!W z!Z L!Z2 - "+
	"] .3!W2!Z L!a z!Z L!a z!Z L!a z!Z L!a z!Z L!a "+
	"z!Z L!a z!Z L!a z!Z L!a z!Z Q# J ] L";

	/**
	 * Some pieces here are very short, such as the one holding only "X!6". Each still adds its
	 * characters to the value, so none can be removed as empty.
	 */
	public static String Presents32	= 
	" P L L W l L R Kbbb K L L L K K K K K L L K K Ly L K L Ly K L K L Kyyy Kyy L K "+
	"K L K K K K Ln `h!^ R+!8 ey f p ] R!6!: dg `k "+
	"U!W2!W z!Y L!W& m(!G Z _ z!](D X!( X!F X!&&!F&20 "+
	"w XI(S( l P M P!8&!&0 o ] S*S T!' L!'!8 m!8 ` e R&*,Rj!' L!&y "+
	"= N m!8 d!C U S e!W z!X L!W M - h!6*!F&rp "+
	"vd lf Ld Of!.C zC X!k z!X L!W M / h!F(!F(!(*!' L!&y <<!'h O&!g!J!7* M& S(e'!' "+
	"Z z P S T .J% z O T [ Y) Z!X h!&!.!W m -J% z O T [ Y) Z!X h!&!.!>!n, "+
	"lf Ld Oe!We:) X Z ^ j fd lf Ld Oe!We3dCe O&3 b ] " +
	"R l P M P n!& -j -v!&!.!E Y!W2!X P m* z, h0 i!9 O& <8 m R!&!8 d# T4!.!k X " +
	"Z _8 u R!6!8 d# TCv!&!.!A d% l N t!9 z m " +
	"^C#e h% l O XC X!6 `!&!.!Y2!Z L!X6 m* M Me h% l O hC " +
	"X!6"+
	"!.!Y2!Z L!Z6 m& S X!h Xy> s4!+!8"+
	" z K U L"; 

	public static String Quattro32	= 
	" P L L V l L R Kbbb K Ly L K L L K K L Ly K L K L Kyyy K L "+
	"L L Kyy L K Lyy K K L L L!u) <: ]!>!&0R!: t!> ] b ep Ne!V R ]!;!7 "+
	"XRp!^ f d!8!V.!G z s!y!9: R, z: s mk T!E ` 1## "+
	"U!X P r X p& n.!hyb v W z W U"+
	"C p!(,!hyb!y t&S N _ z!9 `!Y4 R( z ,R$ "+
	"^:2l!'k O!; P pB&H Tf!'!;!/ l!^b$$ ^:!W zg ` 0#C M!X M!7 U!B!"+
	"( j d8 ek O!? T!@!W2 <&S Z!> f!. ` z6e!y s U!W>B" +
	"!* l!y!V&H e!= T!X hB!*!F!y!&&H "+
	"e!< ^e!/!V!^ ,!F!8!I!8!.!a T 2 MC M!Y P q!* o(E " +
	"LG#D#!W& q!*!I& N LF#!C U!Y P q!*!)( N& N LF& " +
	"r!y!& "+
	"t m uDyC LC LG& r!y!&&H* N& N& N> z< n< "+
	"d V z V z V*!8!^!@!^!V l V z VB!8!^b l V D W D!> L"; 

	/**
	 * This is the last of the six strings.
	 */
	public static String WP32			= 
	" P L L U l L R Kbbb K L Ly K L L L Kyyy K L L K K Ly L K L K L K K K "+
	"L Kyy L J ] L n` M ab h l&!Gd v b zn M "+
	"P!V TD P!:&g l -.B&!7& "+
	"z* 4!y p,f T -.2(!9&!6!.(!^!? ],#f e M `C LC; X% lr7 ]!<!.!9 "+
	"p L .& O Ln*!c U!? d!Y "+
	"P n!: s `!6 d m f mV!*,!'y!> f P!.b!& "+
	"Xg!' N!>e ` P!* V mg My!f< f!< dc T% Xb!."+
	"B!& `c l!? `!YyC X!)0 z.' l!? `!Z LC X!90 P!( m"+
	"J -.2 ` m&!V d m "+
	"h l&!z!: q h!76 N&!&. O&!9& z0 ` `!fh!V V ze!.!; Tc Te U!X Xr "+
	"` m(!V z - Ld!Ge e - T% "+
	"Xb "+
	"md T!] T!^yg T!W d P!&!9!&e T!?!2 m z!W d "+
	"P!&!8 d!V!@!6!' P!fy!9* P P pF ]!@ l z "+
	"P0 `!D ] N ^ Ly&3d+e N L8d ^ L9y9 N f!u U L"; 

}
