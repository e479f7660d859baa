/*
 * Rewrites the compiled LogisticsCenter class in place so that its loadRouterMap method ends by
 * registering each generated route table found in the routes package. main lists that package and
 * keeps the Root, Providers and Interceptors class files. It turns their names into sorted dotted
 * class names. An ASM visitor chain then copies LogisticsCenter, inserting before each void return
 * of loadRouterMap one constant load and one static register call per table. The class file is
 * overwritten, so a second run inserts the calls again.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Does at build time what ARouter's Gradle register plugin does on a device build: in
 * LogisticsCenter.loadRouterMap() it calls register(name) for every generated route root, provider and
 * interceptor table found in the compiled classes (ARouter's own among them). Argument: target/classes.
 */
public class RegisterRoutes {
    public static void main(String[] args) throws IOException {
        // args[0] must be the classes directory; with no argument this throws
        // ArrayIndexOutOfBoundsException.
        Path classes = Path.of(args[0]);
        Path center = classes.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class");
        Path routes = classes.resolve("com/alibaba/android/arouter/routes");
        // When the class or the routes package is absent, nothing is written and the tool returns
        // quietly.
        if (!Files.exists(center) || !Files.isDirectory(routes)) {
            return;
        }
        List<String> tables;
        try (Stream<Path> files = Files.list(routes)) {
            // Only names like ARouter$$Root$$app.class with no further dollar sign in the last
            // part match. The substring drops the six characters of ".class". Sorting makes the
            // order of the register calls independent of the directory listing.
            tables = files.map(p -> p.getFileName().toString())
                    .filter(n -> n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$[^$]+\\.class"))
                    .map(n -> "com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6))
                    .sorted().collect(Collectors.toList());
        }
        ClassReader reader = new ClassReader(Files.readAllBytes(center));
        // Passing the reader lets unchanged methods be copied as they are. COMPUTE_MAXS recomputes
        // the stack size for the pushed string; the inserted code has no branches.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exc);
                // Every other method passes straight through to the writer.
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // Each void return point gets the full list of calls, so a loadRouterMap
                        // with two return paths registers the tables on both.
                        if (opcode == Opcodes.RETURN) {
                            for (String table : tables) {
                                super.visitLdcInsn(table);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC,
                                        "com/alibaba/android/arouter/core/LogisticsCenter", "register",
                                        "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        // The original class file is replaced by the rewritten bytes.
        Files.write(center, writer.toByteArray());
        System.out.println("ARouter tables registered: " + tables);
    }
}
