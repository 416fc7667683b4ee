package app.storage;

/**
 * A row of StaticImageTable: an image the server names, its server URL, and the local copy once
 * it has been downloaded.
 */
public final class StaticImage {

    public String imageName;

    public String serverPath;

    public String localPath;

    public StaticImage(String imageName, String serverPath, String localPath) {
        this.imageName = imageName;
        this.serverPath = serverPath;
        this.localPath = localPath;
    }
}
