package app.storage;

import java.util.ArrayList;

/**
 * The stored static images.
 */
public interface StaticImageDao {

    void deleteAll();

    ArrayList<StaticImage> getAll();
}
