package corel.quattro.engine.functions;

import java.util.Arrays;
import java.util.Vector;

public class CORREL implements Function {
        int[] m_nParams = { 2, 2 };
        String[] paramDesc = {"is an array of real numbers.","is an array of real numbers."};

        public int[] GetNoParam() { return m_nParams; }

        public Object Calc(Vector v) {
                 int nparm = v.size(); //Nr. ARRAYs
                 double arrres[][] = new double[nparm][];
                 int len[] = new int[nparm]; // length of each ARRAY
                 for(int i=0; i<nparm; i++) {
                         Object range = v.elementAt(i);
                         if(range instanceof Vector) { //Here is ARRAY
                                 int leni = ((Vector)range).size();
                                 // len1 counts only the positions where both arrays hold a Double,
                                 // so text or blank cells are skipped.
                                 int len1 = 0;
                                 arrres[i] = new double[leni];
                                 for(int j=0; j<leni; j++) {
                                     Object value = ((Vector)range).elementAt(j);
                                     // only numeric pairs are taken
                                     if(baseFunction.pairedNumber(value, v.elementAt(1-i), j)) {
                                        arrres[i][len1] = ((Double)value).doubleValue();
                                        len1++;
                                     }
                                 }
                                 len[i] = len1; //Real length
                                 arrres[i] = Arrays.copyOf(arrres[i], len1);
                         }
                         else return new CalcError(14);
                 }
                 // Both arrays must hold the same count of numbers once non-numeric cells are
                 // dropped, otherwise the call returns CalcError(5).
                 if(len[0]!=len[1]) return new CalcError(5);
                 try {
                         return new Double(this.correl(arrres[0],arrres[1],len[0]));
                 } catch(Exception e) {
                         return new CalcError(13);
                 }
        }

        /*
         *  W - Vector
         *  Y - Vector
         *  len - number of elements in W & Y
         * */
        public double cov(double[] W, double[] Y, int len) {
            double res = 0.0;
            AVG aAvg = new AVG();
            // W and Y hold exactly len elements, so the averages are over those only.
            double avgW = aAvg.average(W);
            double avgY = aAvg.average(Y);
            for(int i=0; i<len; i++) res += (W[i] - avgW) * (Y[i] - avgY);
            // Population covariance divides by len and not len-1, which matches the population
            // deviations used in correl.
            res /= len;
            return res;
        }

        /*
         *  W - Vector
         *  Y - Vector
         *  len - length of each vector
         * */
        public double correl(double W[], double Y[], int len) throws Exception {
            double res = cov(W, Y, len);
            STDEVP aStdevp = new STDEVP();
            double stdevpW = aStdevp.stdevp(W);
            double stdevpY = aStdevp.stdevp(Y);
            // A constant series has zero deviation and no defined correlation, so it throws #Num
            // and Calc returns CalcError(13).
            if(stdevpW == 0.0 || stdevpY == 0.0) {
                throw new Exception("#Num");
            } else {
                res /= (stdevpW * stdevpY);
            }
            return res;                                 
        }
        
        public String getDescription(){
            	return "Returns the correlation coefficient between two ranges of data.";
        }
        public String getParamDescription(int no){
            return paramDesc[no];
        }
        public String getParmName(int no){return FuncParm.CORREL[no];}
}
