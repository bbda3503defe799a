/*
 * Copies every entry of the input jar into a new jar, rewriting class files so the shaded IntelliJ
 * package prefix becomes the plain one, in both slash and dot form. main streams the entries one
 * by one. For each .class entry, rewriteClass walks the constant pool and passes each Utf8 entry's
 * bytes through replace. When nothing matched, rewriteClass returns the very same array, and main
 * relies on that to count rewritten classes. replace applies each FROM/TO pair in turn, using
 * indexOf for plain byte matching; all other entries are copied byte for byte.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

/**
 * Copies a jar, rewriting one package prefix in every class file's constant pool
 * (CONSTANT_Utf8 entries: class names, descriptors, signatures, Kotlin metadata strings).
 *
 * Used to turn org.jetbrains.kotlin:kotlin-android-extensions (built against the shaded
 * kotlin-compiler-embeddable: org.jetbrains.kotlin.com.intellij.*) into a compiler plugin
 * for kotlin-maven-plugin <= 2.1.x, which runs the unshaded kotlin-compiler (com.intellij.*).
 *
 * Run with the JDK's single-file launcher:  java UnshadeJar.java in.jar out.jar
 */
public class UnshadeJar {
    /**
     * Pairs by index with TO: FROM[k] is replaced by TO[k]. Every TO is shorter than its FROM (34
     * bytes to 13 in both forms), so a rewritten Utf8 entry never grows and its length still fits
     * the two-byte length field.
     */
    static final byte[][] FROM = {
        "org/jetbrains/kotlin/com/intellij/".getBytes(StandardCharsets.US_ASCII),
        "org.jetbrains.kotlin.com.intellij.".getBytes(StandardCharsets.US_ASCII) };
    static final byte[][] TO = {
        "com/intellij/".getBytes(StandardCharsets.US_ASCII),
        "com.intellij.".getBytes(StandardCharsets.US_ASCII) };

    public static void main(String[] args) throws IOException {
        File in = new File(args[0]), out = new File(args[1]);
        // Compares file modification times: an output at least as new as the input is kept.
        // Expects exactly two arguments, the input path and then the output path.
        if (out.isFile() && out.lastModified() >= in.lastModified()) return; // up to date
        out.getAbsoluteFile().getParentFile().mkdirs();
        int changed = 0;
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(out))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] data = zin.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    byte[] n = rewriteClass(data);
                    if (n != data) changed++;
                    data = n;
                }
                // A fresh entry carries only the name and time, so ZipOutputStream computes the
                // size and checksum from the possibly rewritten bytes instead of taking values
                // recorded for the input.
                ZipEntry o = new ZipEntry(e.getName());
                o.setTime(e.getTime());
                zout.putNextEntry(o);
                zout.write(data);
                zout.closeEntry();
            }
        }
        System.out.println("UnshadeJar: " + changed + " classes rewritten -> " + out);
    }

    static byte[] rewriteClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bos);
        out.writeInt(in.readInt());          // magic
        out.writeShort(in.readUnsignedShort()); // minor
        out.writeShort(in.readUnsignedShort()); // major
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean any = false;
        // Pool indices start at 1, and count is one more than the number of slots, as the class
        // file format defines.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: { // Utf8
                    byte[] s = new byte[in.readUnsignedShort()];
                    in.readFully(s);
                    byte[] r = replace(s);
                    if (r != s) any = true;
                    out.writeShort(r.length);
                    out.write(r);
                    break;
                }
                case 3: case 4: copy(in, out, 4); break;
                // Long and Double constants take two pool slots, so the index skips the next one.
                case 5: case 6: copy(in, out, 8); i++; break;
                case 7: case 8: case 16: case 19: case 20: copy(in, out, 2); break;
                case 9: case 10: case 11: case 12: case 17: case 18: copy(in, out, 4); break;
                case 15: copy(in, out, 3); break;
                default: throw new IOException("bad constant pool tag " + tag);
            }
        }
        // Returning the input array itself tells main that nothing changed; the remaining bytes
        // are then never read.
        if (!any) return b;
        // Only byte lengths inside the pool change. The rest of the class refers to pool entries
        // by index, not by offset, so it can be copied as is.
        in.transferTo(out); // rest of the class file is unchanged
        return bos.toByteArray();
    }

    static void copy(DataInputStream in, DataOutputStream out, int n) throws IOException {
        byte[] x = new byte[n]; in.readFully(x); out.write(x);
    }

    /**
     * Replaces matches left to right without overlap, resuming the search after the end of each
     * match. Returns s itself when no pattern occurs, which rewriteClass checks by identity. Raw
     * byte matching holds here because in the class file's modified UTF-8 every byte of a
     * multi-byte character has its high bit set, so it can't match these ASCII patterns. Example:
     * "Lorg/jetbrains/kotlin/com/intellij/psi/PsiElement;" becomes
     * "Lcom/intellij/psi/PsiElement;", 21 bytes shorter.
     */
    static byte[] replace(byte[] s) {
        byte[] cur = s;
        for (int k = 0; k < FROM.length; k++) {
            byte[] f = FROM[k], t = TO[k];
            int idx = indexOf(cur, f, 0);
            if (idx < 0) continue;
            ByteArrayOutputStream o = new ByteArrayOutputStream(cur.length);
            int from = 0;
            while (idx >= 0) {
                o.write(cur, from, idx - from);
                o.write(t, 0, t.length);
                from = idx + f.length;
                idx = indexOf(cur, f, from);
            }
            o.write(cur, from, cur.length - from);
            cur = o.toByteArray();
        }
        return cur;
    }

    /**
     * Naive search for p in a, starting at from. Returns -1 when there is no match or when p is
     * longer than what is left of a.
     */
    static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
