/*
 * On click, opens SelectCategoryActivity from the stored context using a plain intent that carries
 * no extras and asks for no result.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrivan.app.scrolls.activities.SelectCategoryActivity;

public final class OpenCategoryClickListener implements View.OnClickListener {
    public final Context context;

    public OpenCategoryClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, SelectCategoryActivity.class);
        context.startActivity(intent);
    }
}
