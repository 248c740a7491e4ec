// Stand-in for DanmakuFlameMaster's IllegalDataException, under the name the app imports.
package loader;

public class DataLoadException extends Exception {
    public DataLoadException(String message) {
        super(message);
    }
}
