/*
 * Builds a two-column grid whose entries are the screens named by getMenuClasses, each name taken
 * relative to the app's package. Each entry's text is the label the package manager gives that
 * activity, or the bare class name where the manifest has none. A tap maps the holder's current
 * adapter position back into the same array and hands the intent to IntentLauncher, so an
 * interstitial may show before the screen opens.
 */
package com.mivorio.dev885913.app1011156;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists other screens of the app in a grid, one entry per class name, each
 * labelled as the manifest labels it. A tap opens the screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses look the content views up as soon as this returns.
        initViews();
    }

    /**
     * Clicks and labels both read through this method, so an override changes what the grid lists
     * and what a tap opens together.
     */
    protected String[] getActivityClassNames() {
        return getMenuClasses();
    }

    @Override
    protected void initContentView() {
        // The photo index's layout: the recycler and the content ad under it.
        setContentView(R.layout.photo_index_main);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new EntryAdapter(getActivityClassNames()));
    }

    @Override
    public void onItemClicked(int position) {
        Intent intent = new Intent();
        // For an entry "X", the target is getPackageName() + ".X". The array is read again here,
        // so it must keep the order the adapter was built with.
        intent.setClassName(this, getPackageName() + "." + getActivityClassNames()[position]);
        IntentLauncher.launch(this, intent);
    }

    private CharSequence getEntryLabel(String className) {
        PackageManager packageManager = getPackageManager();
        try {
            ComponentName component = new ComponentName(this, getPackageName() + "." + className);
            // loadLabel falls back to the application label where the activity declares none. A
            // name that is not in the manifest raises NameNotFoundException and shows the raw
            // class name.
            return packageManager.getActivityInfo(component, 0).loadLabel(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            return className;
        }
    }

    private final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] classNames;

        EntryAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView label = new TextView(parent.getContext());
            // Converts 24dp to pixels, truncated; at density 1.5 this is 36.
            int padding = (int) (24 * parent.getResources().getDisplayMetrics().density);
            label.setPadding(padding, padding, padding, padding);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(18);
            return new RecyclerView.ViewHolder(label) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getEntryLabel(classNames[position]));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current position rather than the bound one, so the index
                    // stays right after entries move.
                    onItemClicked(holder.getAdapterPosition());
                }
            });
        }
    }
}
