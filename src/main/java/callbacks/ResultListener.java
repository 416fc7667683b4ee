package callbacks;

import app.category.RoundTableData;
import java.util.List;
import media.RoundtableAction;

/**
 * Callbacks a result screen sends to its host; each method reports one outcome.
 */
public interface ResultListener {

    void onDismiss();

    void onRetry();

    void onTagsSelected(List<String> listOfTags);

    void onPostSubmitted(String title, boolean handsfree_check, String movie, boolean mute_check);

    void onUploadComplete(RoundtableAction roundtableAction, RoundTableData task, String filePath);

    // The round-table home's quick actions (AllIxdeDexFragment's first to sixth action buttons;
    // the third opens RoundTableActivity itself).
    void addTask();

    void viewProfile();

    void showBucketListDialog();

    void viewRtRecordings();

    void inviteFriends();
}
