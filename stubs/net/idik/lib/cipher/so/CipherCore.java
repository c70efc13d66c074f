// Stand-in for Cipher.so's native secret store: it decodes nothing, the lookup key comes back as the value.
package net.idik.lib.cipher.so;

final class CipherCore {

    private CipherCore() {
    }

    static String get(String key) {
        return key;
    }
}
