/*
 * Builds the Room database the same way the application does and runs `UserDao` insert, lookup and
 * clear against it on the test thread. `allowMainThreadQueries` lets the synchronous DAO calls run
 * without a background executor. An unknown or cleared username is expected to return null rather
 * than throw.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import androidx.room.Room;

import com.jalrivan.app.database.JalrivanDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user kept in the app's Room database, built as JalrivanApplication builds it. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    /**
     * JUnit builds a new test instance for each test method, so each test opens its own database
     * and `close()` releases it afterwards.
     */
    private final JalrivanDatabase database = Room.databaseBuilder(
                    RuntimeEnvironment.getApplication(), JalrivanDatabase.class, "Jalrivan")
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build();

    @After
    public void close() {
        database.close();
    }

    @Test
    public void storedUserIsFoundByUsernameUntilSignOutClearsIt() {
        UserEntity user = new UserEntity();
        user.userId = "u-17";
        user.username = "asha";
        user.password = "secret";
        // The user is inserted and then read back through `findByUsername`, not by `userId`.
        database.userDao().insertUser(user);

        UserEntity found = database.userDao().findByUsername("asha");
        assertEquals("u-17", found.userId);
        assertEquals("secret", found.password);
        // A username that was never stored gives null.
        assertNull(database.userDao().findByUsername("ravi"));

        // `clearAll` is expected to remove every user row, so the earlier username no longer
        // resolves.
        database.userDao().clearAll();
        assertNull(database.userDao().findByUsername("asha"));
    }
}
