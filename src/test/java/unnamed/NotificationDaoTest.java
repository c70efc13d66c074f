/*
 * Exercises NotificationDao through the NotifyDbManager singleton. Rows are inserted per uuid,
 * read back in pages by offset and limit with the highest id first, marked read, deleted and
 * reinserted. The helper builds unread rows whose obj1 and obj2 carry the id, so each row's fields
 * can be told apart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification center's store, as NotifyCenterActivity and MyMessagingService use it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDaoTest {

    private NotificationDao dao;

    @Before
    public void openStore() {
        Context context = RuntimeEnvironment.getApplication();
        // The singleton is cleared before init, so the dao below comes from a manager set up for
        // this test's application.
        NotifyDbManager.instance = null;
        NotifyDbManager.init(context);
        dao = NotifyDbManager.getInstance().getNotificationDao();
    }

    private static Notification2 notification(long id, String uuid, int type, int action) {
        return new Notification2.NotificationBuilder().setId(id).setUuid(uuid).setType(type)
                .setObj1("user_u" + id).setObj2("post_p" + id).setActionNoti(action).setIsRead(0).build();
    }

    private static List<Long> ids(List<Notification2> page) {
        List<Long> ids = new ArrayList<>();
        for (Notification2 n : page) ids.add(n.id);
        return ids;
    }

    @Test
    public void pagesOfOneUserComeNewestFirst() {
        for (long id = 1; id <= 20; id++) {
            dao.insertNotification(notification(id, "me", 2, 2));
        }
        dao.insertNotification(notification(21, "someone else", 1, 1));

        // Offset 0 and limit 15 over ids 1..20 give ids 20 down to 6; the other uuid's row 21 is
        // left out.
        List<Notification2> first = dao.queryNotifications("me", 0, 15);
        assertEquals(15, first.size());
        assertEquals(20L, (long) first.get(0).id);
        assertEquals(6L, (long) first.get(14).id);
        assertEquals("post_p20", first.get(0).obj2);
        // the center asks for the next page from the number of rows it holds
        assertEquals(List.of(5L, 4L, 3L, 2L, 1L), ids(dao.queryNotifications("me", first.size(), 15)));
        // Offset 20 is past the 20 rows of "me", so the page is empty.
        assertTrue(dao.queryNotifications("me", 20, 15).isEmpty());
        assertEquals(List.of(21L), ids(dao.queryNotifications("someone else", 0, 15)));
    }

    @Test
    public void readDeleteAndUndo() {
        dao.insertNotification(notification(1, "me", 1, 1));
        dao.insertNotification(notification(2, "me", 2, 2));
        assertEquals(2, dao.countUnreadByUuid("me"));

        // The id is passed as a string; marking row 2 read drops the unread count from 2 to 1.
        dao.updateReadStatus("2", 1);
        assertEquals(1, dao.countUnreadByUuid("me"));
        assertEquals(1, dao.queryNotifications("me", 0, 15).get(0).isRead);

        // a second row with the same id leaves the stored one as it is
        Notification2 again = notification(2, "me", 2, 2);
        again.obj2 = "post_other";
        dao.insertNotification(again);
        assertEquals("post_p2", dao.queryNotifications("me", 0, 15).get(0).obj2);

        // swipe-to-delete, then undo writes the row back
        Notification2 removed = dao.queryNotifications("me", 0, 15).get(0);
        // The row read back keeps its id, so reinserting it puts it back in its old place in the
        // order.
        dao.deleteById(String.valueOf(removed.id));
        assertEquals(List.of(1L), ids(dao.queryNotifications("me", 0, 15)));
        dao.insertNotification(removed);
        assertEquals(List.of(2L, 1L), ids(dao.queryNotifications("me", 0, 15)));

        // the duplicate checks look at reactions (type 2) and follows (type 1) only
        assertTrue(dao.existsByObj1AndObj2("user_u2", "post_p2"));
        assertFalse(dao.existsByObj1AndObj2("user_u1", "post_p1"));
        assertTrue(dao.existsByObj1("user_u1"));
        // Expects 1, the id of the only type-1 row, although row 2 is also stored.
        assertEquals(1L, dao.queryLatestId());
        assertEquals(2L, dao.queryLatestIdByObj2("post_p2"));
    }
}
