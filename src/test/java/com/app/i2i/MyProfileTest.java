/*
 * Robolectric tests for the signed-in user's own profile, run against the shared stub server held
 * in `server`. Each test seeds a user through `me`, builds the screen under test and drives it
 * with clicks and typed text. It waits for asynchronous loads to show up in the views, and then
 * checks both the screen and the stub server's copy of the user. The helpers `profileTab`,
 * `loaded` and `row` block until a fragment, form or list row exists, because assertions made
 * before that would read empty views. `okInLatestDialog` confirms whichever dialog was opened
 * last.
 */
package com.app.i2i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.i2i.activities.IndexActivity;
import com.app.i2i.beans.draganddropimagebean.DragAndDropImageBean;
import com.app.i2i.constants.AppConstants;
import com.app.i2i.core.EditProfileActivity;
import com.app.i2i.core.MyProfileActivity;
import com.app.i2i.core.MySelfProfileActivity;
import com.app.i2i.core.TagListActivity;
import com.app.i2i.draganddropimage.helper.RecyclerListAdapter;
import com.app.i2i.fragments.ProfileFragment;
import com.app.i2i.fragments.SettingsFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.I2iServer;

/** My own profile: view it (job 14), edit it (15), its tags (16). */
public class MyProfileTest extends AppTestCase {

    /**
     * The expected age is computed from the same 01-01-1995 birth date that `me` passes to
     * `onboardedUser`. Because that birthday is the first of January, `getYears` always equals the
     * current year minus 1995, so this value never lags the app's own age calculation by a year.
     */
    private static final int AGE = Period.between(LocalDate.of(1995, 1, 1), LocalDate.now()).getYears();

    /** An onboarded woman, lesbian, with the given tags and photos p1, p2, ... */
    private static I2iServer.User me(String email, int photos, String... tags) {
        // The user is built as already onboarded, and then under the server's monitor the
        // orientation is set to "3" and tags and photos are appended. Any code that also
        // synchronizes on `server` therefore never sees a half-built user.
        I2iServer.User u = onboardedUser(email, "Ana", "0", "01-01-1995");
        synchronized (server) {
            u.orientation = "3";
            for (String t : tags) {
                I2iServer.Item tag = new I2iServer.Item();
                // Tag ids are "t" plus the text, so passing "hiking" gives id "thiking". Duplicate
                // tag texts would give duplicate ids.
                tag.id = "t" + t;
                tag.text = t;
                u.tags.add(tag);
            }
            // Photos are numbered from 1, so with photos = 2 the user gets p1 at position 1 and p2
            // at position 2. With photos = 0 the loop does not run.
            for (int i = 1; i <= photos; i++) {
                I2iServer.Image photo = new I2iServer.Image();
                photo.id = "p" + i;
                photo.url = "/uploads/p" + i + ".jpg";
                photo.position = i;
                u.images.add(photo);
            }
        }
        // Sign-in happens only after the user is complete, so the first screen load already sees
        // the tags and photos.
        signInApp(u);
        return u;
    }

    private static String text(View root, int id) {
        // This throws if the id is missing or the view is not a `TextView`, so a layout change
        // fails loudly instead of returning an empty string.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** IndexActivity with its profile tab open and loaded. */
    private static ProfileFragment profileTab(IndexActivity index) {
        // The tab opens its profile asynchronously. The wait covers both the fragment swap into
        // `base_container` and the arrival of `profileData`, so callers can read the views
        // straight away.
        index.findViewById(R.id.rl_profile).performClick();
        waitFor(() -> {
            Fragment f = index.getSupportFragmentManager().findFragmentById(R.id.base_container);
            return f instanceof ProfileFragment && ((ProfileFragment) f).profileData() != null;
        });
        return (ProfileFragment) index.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    private static Dialog okInLatestDialog() {
        // The yes button is looked up by `tv_signout_yes` in whatever dialog is latest. The dialog
        // is returned so a caller can check whether it stayed open after the confirm.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_signout_yes).performClick();
        return dialog;
    }

    @Test
    public void profileTabShowsTheServersProfile() {
        me("view@t.example", 1, "hiking");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View v = profileTab(index).getView();
        // The tab shows "name ,age" with a space before the comma. The card screen in the next
        // test has no space.
        assertEquals("Ana ," + AGE, text(v, R.id.tv_profile_name));
        assertEquals("London", text(v, R.id.tv_city_name));
        assertEquals("I love long walks", text(v, R.id.tv_statement));
        assertEquals("What makes you laugh?", text(v, R.id.tv_question));
        assertEquals(R.mipmap.lesbian, shadowOf(((ImageView) v.findViewById(R.id.sex_image)).getDrawable()).getCreatedFromResId());
        TagFlowLayout humour = v.findViewById(R.id.tagflowlayout_humour), tags = v.findViewById(R.id.tagflowlayout_tag);
        // The humour row is expected to show the first preference in the server's list, so this
        // check follows whatever the stub server lists first.
        assertEquals(server.preferences.get(0).name, text(humour.getChildAt(0), R.id.tv_humour_item));
        assertEquals("hiking", text(tags.getChildAt(0), R.id.tv_humour_item));
        // One seeded photo should give exactly one page in the image pager.
        assertEquals(1, ((ViewPager) v.findViewById(R.id.images_viewPager)).getAdapter().getCount());
    }

    @Test
    public void myProfileScreenPreviewsMyCard() {
        me("card@t.example", 1);
        // With this extra set to true the activity hosts a `ProfileFragment` in `container`.
        // Without it, as in the settings test, the screen opens on `SettingsFragment`.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyProfileActivity.class).putExtra("isfrom_tellsmoreabout_or_myaccount", true)).setup().get();
        waitFor(() -> ((ProfileFragment) profile.getSupportFragmentManager().findFragmentById(R.id.container)).profileData() != null);
        assertEquals("Ana ," + AGE, text(profile.findViewById(R.id.container), R.id.tv_profile_name));
        profile.findViewById(R.id.my_profile).performClick(); // the tab already shown
        // The refresh icon opens `MySelfProfileActivity`. `next` picks up that started activity so
        // its views can be read.
        profile.findViewById(R.id.img_refresh_profile).performClick();
        MySelfProfileActivity card = next(profile, MySelfProfileActivity.class);
        assertEquals("Ana," + AGE, text(card.getWindow().getDecorView(), R.id.tv_profile_name));
        assertEquals("London", text(card.getWindow().getDecorView(), R.id.tv_location));
        assertEquals("I love long walks", text(card.getWindow().getDecorView(), R.id.tv_statement));
    }

    @Test
    public void settingsTabTappedAgainAreSavedOnBack() {
        I2iServer.User u = me("settingstab@t.example", 1);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The settings fragment must be attached, and its humour flow must hold its one item,
        // before its views are clicked. Otherwise the orientation tap could hit a layout that is
        // not yet filled.
        waitFor(() -> profile.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        View settings = profile.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        waitFor(() -> ((TagFlowLayout) settings.findViewById(R.id.tagflowlayout_humour)).getChildCount() == 1);
        ((TagFlowLayout) settings.findViewById(R.id.tagflowlayout_reqd_sex_orientation)).getChildAt(1).performClick(); // Gay
        profile.findViewById(R.id.settings).performClick(); // the tab already shown
        // Going back is what sends the settings. The wait passes once the server holds only
        // orientation 2, so the earlier extra tap on the already shown tab must not have reset the
        // choice.
        profile.onBackPressed();
        waitFor(() -> u.settings.orientations.equals(Arrays.asList(2)));
    }

    /** EditProfileActivity with its form filled from the server. */
    private static EditProfileActivity loaded(EditProfileActivity edit) {
        // The form counts as filled once the first-name field shows "Ana", the name `me` seeds. A
        // test whose user has another name would wait here forever.
        waitFor(() -> text(edit.getWindow().getDecorView(), R.id.edt_first_name).equals("Ana"));
        return edit;
    }

    private static EditProfileActivity editScreen() {
        return loaded(Robolectric.buildActivity(EditProfileActivity.class).setup().get());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void editedProfileIsSavedAndShownOnReturn() {
        I2iServer.User u = me("edit@t.example", 2);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        profileTab(index).getView().findViewById(R.id.iv_edit_profile).performClick();
        // The start intent is only peeked, so `next` can still consume it. It is kept to hand the
        // edit screen's result back to `index` later.
        Intent toEdit = shadowOf(index).peekNextStartedActivity();
        EditProfileActivity edit = loaded(next(index, EditProfileActivity.class));
        type(edit, R.id.edt_first_name, "Bea");
        type(edit, R.id.edt_city_name, "Leeds");
        // The typed age 30 replaces the birth-derived age, which is why the tab later shows "Bea
        // ,30".
        type(edit, R.id.edt_age, "30");
        type(edit, R.id.edt_statement, "I like rain");
        type(edit, R.id.edt_question, "Tea or coffee?");
        ((Spinner) edit.findViewById(R.id.spinner_gender)).setSelection(2);
        ((Spinner) edit.findViewById(R.id.spinner_sexual_orientation)).setSelection(1);
        RecyclerView photos = edit.findViewById(R.id.recycler_view_edit_images);
        // `row` makes sure the second cell is laid out before the adapter move is made.
        row(photos, 1);
        ((RecyclerListAdapter) photos.getAdapter()).onItemMove(0, 3); // a drag one row down the three-column grid
        // Saving both sends the form and finishes the screen. The wait on `isFinishing` marks the
        // point after which the server's copy is read.
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Bea", u.firstName);
        assertEquals("Leeds", u.city);
        // In this form, gender spinner position 2 is saved as "2", and orientation position 1 is
        // saved as "2", the code the tab shows as gay.
        assertEquals("2", u.gender);
        assertEquals("2", u.orientation);
        assertEquals("I like rain", u.statements.get(0).text);
        assertEquals("Tea or coffee?", u.questions.get(0).text);
        // Moving cell 0 to cell 3 in a grid of two photos puts p2 first at position 1 and p1 at
        // position 4. Positions follow the slot index plus one, not the number of photos.
        assertEquals("p2", u.images.get(0).id);
        assertEquals(1, u.images.get(0).position);
        assertEquals(4, u.images.get(1).position);
        // The edit result is delivered by hand, since Robolectric does not route it back on its
        // own. The tab then reloads and shows the new name, age, city and icon.
        shadowOf(index).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        View tab = index.getSupportFragmentManager().findFragmentById(R.id.base_container).getView();
        waitFor(() -> text(tab, R.id.tv_profile_name).equals("Bea ,30"));
        assertEquals("Leeds", text(tab, R.id.tv_city_name));
        assertEquals(R.mipmap.gay, shadowOf(((ImageView) tab.findViewById(R.id.sex_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void photosAreAddedFromTheGalleryAndDeleted() throws Exception {
        I2iServer.User u = me("photos@t.example", 2);
        // The storage permission is granted up front so that tapping a slot goes straight to the
        // camera-or-gallery choice instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.EXTERNAL_STORAGE_PERMISSION);
        EditProfileActivity edit = editScreen();
        RecyclerView photos = edit.findViewById(R.id.recycler_view_edit_images);
        // With two photos, row 2 is the first empty slot. Item 1 of the choice dialog is the
        // gallery.
        row(photos, 2).itemView.findViewById(R.id.linearlayout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Choose from Gallery
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(edit.getCacheDir(), "picked.jpg");
        // The picked file holds only three bytes. The test checks that the upload is stored and
        // shown, not that the bytes form a real image.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Both conditions are needed: the server holding a third image, and the grid cell at
        // position 2 showing its delete cross, which shows that the new photo is in the adapter.
        waitFor(() -> u.images.size() == 3 && photos.findViewHolderForAdapterPosition(2) != null
                && photos.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_cross_icon).getVisibility() == View.VISIBLE);
        assertEquals(3, u.images.get(2).position);
        // Deleting row 0 removes p1 once the confirm is tapped, so p2 is expected to move to index
        // 0 in the server's list.
        row(photos, 0).itemView.findViewById(R.id.img_cross_icon).performClick();
        okInLatestDialog();
        waitFor(() -> u.images.size() == 2);
        assertEquals("p2", u.images.get(0).id);
    }

    @Test
    public void photoSlotsPastTheGridsItemsOpenThePickerAndTakeNoDrop() {
        me("slots@t.example", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.EXTERNAL_STORAGE_PERMISSION);
        EditProfileActivity edit = editScreen();
        DragAndDropImageBean photo = new DragAndDropImageBean();
        photo.setImage_id("p1");
        photo.setImage_path("/uploads/p1.jpg");
        // A fresh adapter with a single photo replaces the one the screen built. This makes the
        // grid's item count known regardless of what the server returned.
        RecyclerListAdapter grid = new RecyclerListAdapter(edit, edit, new ArrayList<>(Arrays.asList(photo)), edit);
        RecyclerView photos = edit.findViewById(R.id.recycler_view_edit_images);
        photos.setAdapter(grid);
        // Position 3 is past the only photo. Tapping it still opens the picker, and a drop from
        // cell 0 onto it is refused, so `onItemMove` returns false.
        row(photos, 3).itemView.findViewById(R.id.linearlayout).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // camera or gallery
        assertFalse(grid.onItemMove(0, 3));
    }

    @Test
    public void savingWithoutFirstNameIsRefused() {
        I2iServer.User u = me("noname@t.example", 1);
        EditProfileActivity edit = editScreen();
        type(edit, R.id.edt_first_name, "");
        type(edit, R.id.edt_city_name, "Leeds");
        edit.findViewById(R.id.btn_save).performClick();
        // The toast is checked at once, before the looper is idled. Idling then runs any queued
        // work, and the city must still be "London" and the screen still open.
        assertEquals(edit.getString(R.string.msg_blank_first_name), ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("London", u.city);
        assertFalse(edit.isFinishing());
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Rows exist only after the RecyclerView lays them out. The test waits for the view
        // holder, so this returns null only if the wait itself returns without the row.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tagsAreAddedAndDeletedOnTheServerAndHandedBack() {
        I2iServer.User u = me("tags@t.example", 1, "music");
        EditProfileActivity edit = editScreen();
        edit.findViewById(R.id.tv_edit_tags).performClick();
        // The intent is peeked and kept so the tag list's result can be handed back to the edit
        // screen on return.
        Intent toTags = shadowOf(edit).peekNextStartedActivity();
        TagListActivity tagList = next(edit, TagListActivity.class);
        ((TextView) tagList.findViewById(R.id.edit_tag_item)).setText("hiking");
        tagList.findViewById(R.id.btn_add_tag).performClick();
        RecyclerView list = tagList.findViewById(R.id.recycler_view_tag_list);
        // After the add, the list holds the seeded "music" tag plus "hiking", and the server has
        // appended "hiking" at index 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("hiking", u.tags.get(1).text);
        row(list, 0).itemView.findViewById(R.id.img_delete_tag_list_item).performClick();
        okInLatestDialog();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, u.tags.size());
        assertEquals("hiking", u.tags.get(0).text);
        tagList.onBackPressed();
        // The result is delivered by hand, after which the edit screen's `tv_tags` shows only the
        // tags left on the server.
        shadowOf(edit).receiveResult(toTags, shadowOf(tagList).getResultCode(), shadowOf(tagList).getResultIntent());
        assertEquals("hiking", text(edit.getWindow().getDecorView(), R.id.tv_tags));
    }

    @Test
    public void twoTagsDeletedBeforeTheRepliesLeaveTheThird() {
        I2iServer.User u = me("twotags@t.example", 1, "music", "chess", "yoga");
        EditProfileActivity edit = editScreen();
        edit.findViewById(R.id.tv_edit_tags).performClick();
        TagListActivity tagList = next(edit, TagListActivity.class);
        RecyclerView list = tagList.findViewById(R.id.recycler_view_tag_list);
        // Both row views are captured before any deletion. The second tap then hits the original
        // third row, "yoga", even if the list changes once the first delete's reply arrives.
        View first = row(list, 0).itemView, third = row(list, 2).itemView;
        first.findViewById(R.id.img_delete_tag_list_item).performClick();
        okInLatestDialog();
        third.findViewById(R.id.img_delete_tag_list_item).performClick();
        okInLatestDialog();
        // After both deletes settle, only "chess", the middle seeded tag, should be left on the
        // server and in the list.
        waitFor(() -> u.tags.size() == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals("chess", text(row(list, 0).itemView, R.id.tv_tag_text));
    }

    @Test
    public void deletingTheLastTagIsRefused() {
        I2iServer.User u = me("lasttag@t.example", 1, "music");
        EditProfileActivity edit = editScreen();
        edit.findViewById(R.id.tv_edit_tags).performClick();
        TagListActivity tagList = next(edit, TagListActivity.class);
        RecyclerView list = tagList.findViewById(R.id.recycler_view_tag_list);
        row(list, 0).itemView.findViewById(R.id.img_delete_tag_list_item).performClick();
        Dialog dialog = okInLatestDialog();
        // Confirming the delete of the only tag is refused with a toast, and the dialog is
        // expected to stay open.
        assertEquals("You can not delete all tag.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Idling runs any queued work. The server and the list must still each hold one tag
        // afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, u.tags.size());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
