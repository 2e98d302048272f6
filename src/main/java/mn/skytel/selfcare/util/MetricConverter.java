/*
 * Static helpers that turn usage amounts into scaled numbers or short display strings such as
 * "2MB" or "1.50GB". The methods share no state and do not call each other; the display methods
 * pick a unit by comparing the input against powers of 1024 and then divide with integer or double
 * arithmetic.
 */
package mn.skytel.selfcare.util;

public class MetricConverter {

    public static long OCSDataToStandart(long ocs) {
        // The absolute value is taken first, so negative amounts give the same result. Integer
        // division by 100 drops the remainder before scaling: for example, -250 gives 250 / 100 =
        // 2, then 2 * 1024 = 2048.
        return (Math.abs(ocs) / 100) * 1024;
    }

    public static long OCSSky3GDataToStandart(long ocs) {
        // Applies the same scaling, then integer division by 1000: for example, 250 gives 2 * 1024
        // = 2048, then 2048 / 1000 = 2.
        return (Math.abs(ocs) / 100) * 1024 / 1000;
    }

    public static String byteToProper(long bytes) {
        String result;
        long amount;
        String GB, MB, KB;
        KB = "KB";
        MB = "MB";
        GB = "GB";

        // Below 1024 the result is "0" with no unit. Otherwise the amount is truncated: for
        // example, 1500 gives 1500 / 1024 = 1, which is "1KB".
        if (bytes < 1024) {
            amount = 0;
            result = "";
        } else if (bytes >= 1024 && bytes < 1048576) {
            amount = bytes / 1024;
            result = KB;
        } else if (bytes >= 1048576 && bytes < 1073741824) {       //1 GB
            amount = bytes / 1048576;
            result = MB;
        } else {
            amount = bytes / 1073741824;
            result = GB;
        }
        return String.valueOf(amount) + result;
    }

    public static String kbyteToProper(long kbytes) {
        String result;
        long amount;
        String GB, MB;
        MB = "MB";
        GB = "GB";

        // The input is already in KB, so 1024 maps to MB and 1048576 to GB. For example, 2048
        // gives "2MB", and anything below 1024 gives "0".
        if (kbytes < 1024) {
            amount = 0;
            result = "";
        } else if (kbytes >= 1024 && kbytes < 1048576) {
            amount = kbytes / 1024;
            result = MB;
        } else {       //1 GB
            amount = kbytes / 1048576;
            result = GB;
        }
        return String.valueOf(amount) + result;
    }

    public static String kbyteToProperNew(double kbytes) {
        //devide by 1024 to get MB, 1048576 GB
        //1 MB  = 1024    KB
        //1 GB  = 1048576 KB

        //To get more proper values from the KB values we divide it by 1024 for MB and 1048576 for GB.
        //Values smaller than 1 MB are shown as KB

        double result;
        String metric;
        String GB, MB, KB;

        KB = "KB";
        MB = "MB";
        GB = "GB";

        double kbInMb = 1024;
        int kbInGb = 1048576;

        // Keeps the fraction and formats it to two places in the default locale. For example, 1536
        // gives 1536 / 1024 = 1.5, which is "1.50MB"; values under 1024 stay in KB unchanged.
        if (kbytes < kbInMb) {
            result = kbytes;
            metric = KB;
        } else if (kbytes >= kbInMb && kbytes < kbInGb) {
            result = kbytes / kbInMb;
            metric = MB;
        } else {                   //1 GB
            result = kbytes / kbInGb;
            System.out.println("aaaaa result: "+result);
            System.out.println("aaaaa value: "+kbytes);
            System.out.println("aaaaa gbInByte: "+kbInGb);
            metric = GB;
        }
        return String.format("%.2f", result) + metric;
    }

    public static String kbyteToMbyte(long kbytes) {
        String result;
        long amount;
        String MB;
        MB = "MB";

        // There is no GB branch, so large values stay in MB: for example, 3000 gives 3000 / 1024 =
        // 2, which is "2MB".
        if (kbytes < 1024) {
            amount = 0;
            result = "";
        } else {
            amount = kbytes / 1024;
            result = MB;
        }
        return String.valueOf(amount) + result;
    }

    public static String mbToKb(int mb) {
        // Returns only the digits with no unit: for example, 5 gives "5120".
        int mbInKb = (1024 * mb);
        return String.valueOf(mbInKb);
    }

}
