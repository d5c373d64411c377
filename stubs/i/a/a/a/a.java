// Stand-in for an outside Base64 helper library (only the parts AesCrypter uses).
package i.a.a.a;

public class a {

    public static byte[] a(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }

    public static class c_2 {
        public static final int[] c = new int[256];
        public static final int[] d = new int[256];

        static {
            String common = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            fill(c, common + "+/");
            fill(d, common + "-_");
        }

        private static void fill(int[] table, String alphabet) {
            java.util.Arrays.fill(table, -1);
            for (int i = 0; i < alphabet.length(); i++) {
                table[alphabet.charAt(i)] = i;
            }
            table['='] = -2;
        }
    }
}
