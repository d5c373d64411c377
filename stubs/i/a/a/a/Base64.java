// Stand-in for an outside Base64 helper library: the decoding tables that AesCrypter uses.
package i.a.a.a;

public class Base64 {

    public static class Decoder {
        public static final int[] STANDARD = new int[256];
        public static final int[] URL_SAFE = new int[256];

        static {
            String common = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            fill(STANDARD, common + "+/");
            fill(URL_SAFE, common + "-_");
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
