// Stand-in for the allgood camera helper library (not served by the registry): the app only declares a field of this type.
package sc.cs.ict.allgood.util.camera;

public class FileUtil {
}
