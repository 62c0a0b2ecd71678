/*
 * Calls ApiManager methods directly on a bare activity and checks the parsed bean its listener
 * receives. signedInManager stores the last success payload and call code in fields, which the
 * tests poll with waitFor. The server is seeded with likes and messages before the calls are made.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.app.i2i.beans.notification.NotificationCount;
import com.app.i2i.beans.notification.NotificationModel;
import com.app.i2i.beans.userblocklistbean.UserBlockListFreindBean;
import com.app.i2i.network.ApiManager;
import com.app.i2i.network.ApiResponseInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.I2iServer;

/** ApiManager's calls that no screen makes yet: they reach the server and hand the parsed bean to the listener. */
public class ApiCallsTest extends ChatTestCase {

    /**
     * Set only by isSuccess.
     */
    private Object result;
    /**
     * Set on both success and error, so waiting for a code alone does not tell the two apart.
     */
    private int code;

    private ApiManager signedInManager(I2iServer.User u) {
        // The activity is built before sign-in and serves as ApiManager's context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        signInApp(u);
        return new ApiManager(activity, new ApiResponseInterface() {
            @Override
            public void isSuccess(Object response, int called) {
                result = response;
                code = called;
            }

            @Override
            public void isError(int called) {
                code = called;
            }
        });
    }

    @Test
    public void ratingFeedbackIsStoredAndItsMessageToasted() {
        I2iServer.User ann = user("Ann", "0");
        signedInManager(ann).ratingFeddBack("Lovely app", 4);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        I2iServer.Feedback f = server.feedbacks.get(server.feedbacks.size() - 1);
        assertEquals(ann.id, f.from);
        assertEquals("Lovely app", f.text);
        assertEquals(4, f.rating);
        // result stays null, so the outcome of the feedback call is checked only through its
        // toast.
        assertNull(result);
    }

    @Test
    public void notificationsOfLikesAndMessagesAndTheirCountReachTheListener() {
        I2iServer.User ann = user("Ann", "0");
        I2iServer.User bob = user("Bob", "1");
        // The like is sent as a raw API call with the recipient's id and status true.
        api(bob, "user_likes", "{\"recipient_id\":\"" + ann.id + "\",\"status\":\"true\"}");
        message(bob, ann, "Hi Ann");
        ApiManager manager = signedInManager(ann);

        manager.ApiNotificationCount();
        // Each call reports its own code, so when one manager makes several calls, the code shows
        // which reply has arrived.
        waitFor(() -> code == 144);
        assertEquals(200, (int) ((NotificationCount) result).getStatus());

        manager.ApiNotification("1");
        waitFor(() -> code == 142);
        List<NotificationModel.NotificationDataL> data = ((NotificationModel) result).getData();
        assertEquals(2, data.size());
        // The message was sent after the like and is listed first, so the newest notification
        // comes first.
        assertEquals("Message", data.get(0).getNotification_type());
        assertEquals("Bob sent you a message", data.get(0).getBody());
        assertEquals("Like", data.get(1).getNotification_type());
        assertEquals("Bob liked your profile", data.get(1).getBody());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void friendListHoldsTheUsersAConversationIsWith() {
        I2iServer.User ann = user("Ann", "0");
        I2iServer.User bob = user("Bob", "1");
        // The third user has no conversation with Ann and must not appear in the list.
        user("Cy", "1");
        message(bob, ann, "Hello");
        signedInManager(ann).makeRequestShowFriendList();
        waitFor(() -> code == 130);
        List<UserBlockListFreindBean> friends = (List<UserBlockListFreindBean>) result;
        assertEquals(1, friends.size());
        assertEquals("Bob", friends.get(0).getFirstName());
        // The id is compared through its nested $oid field.
        assertEquals(bob.id, friends.get(0).getId().get$oid());
    }
}
