// Stand-in for the allgood camera helper library (not served by the registry): the app only creates one and calls nothing on it.
package sc.cs.ict.allgood.util.camera;

public class CameraUtil {
}
