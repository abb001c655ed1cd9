package unnamed;

/** One video of the device, by its file path. */
public class VideoItem {

    private final String path;

    public VideoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
