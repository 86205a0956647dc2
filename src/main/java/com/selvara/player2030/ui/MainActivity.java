/*
 * Browses one content section at a time. selectSection requests the category list for a type and
 * loadStreams requests the streams of one category, each through PlaylistApi with a
 * ChannelListCallback numbered 0 or 1. filterItems copies the matching entries of allItems into
 * filteredItems, the list the grid adapter was built on, and updates the empty text and count.
 * Nav, category and grid clicks go to listener objects that receive this activity, and openPlayer
 * sends a chosen item to the detail or the player screen.
 */
package com.selvara.player2030.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.StreamItem;

import java.util.ArrayList;
import java.util.Iterator;

import app.player.CategoryAdapter;
import app.player.MainCategoryListener;
import app.player.ChannelListCallback;
import app.player.StreamGridAdapter;
import app.player.MainMenuClickListener;
import app.player.PlaylistApi;
import app.player.SectionSearchWatcher;

public class MainActivity extends BaseActivity {

    /**
     * Set by selectSection and read by loadStreams, so streams are requested for the section
     * selected last.
     */
    public String currentType = "live";

    public StreamGridAdapter contentAdapter;
    public CategoryAdapter categoryAdapter;

    /**
     * categoryItems and filteredItems are given to adapters at construction; the fields are final
     * and the lists are changed in place, so the adapters always hold the current lists.
     */
    public final ArrayList categoryItems = new ArrayList<>();
    public final ArrayList allItems = new ArrayList<>();
    public final ArrayList filteredItems = new ArrayList<>();

    public StreamItem selectedItem;

    public AppCompatButton navLive;
    public AppCompatButton navMovies;
    public AppCompatButton navSeries;
    public AppCompatButton navFavorites;
    public AppCompatButton navSettings;

    public TextView heroTitle;
    public TextView heroSubtitle;
    public EditText searchField;
    public AppCompatButton quickPlayButton;

    public TextView channelsHeader;
    public TextView channelsCount;

    public RecyclerView categoriesList;
    public RecyclerView contentList;
    public ProgressBar loadingProgress;
    public TextView emptyStateText;

    /**
     * Rebuilds filteredItems from allItems: a null or blank query keeps every item, otherwise a
     * case-insensitive substring match on the name using the trimmed query. Example: " News "
     * matches World News and newsroom; getName must not return null.
     */
    public static void filterItems(MainActivity activity, String query) {
        activity.filteredItems.clear();
        ArrayList allItems = activity.allItems;
        if (query != null && !query.trim().isEmpty()) {
            String lower = query.toLowerCase().trim();
            Iterator it = allItems.iterator();
            while (it.hasNext()) {
                StreamItem item = (StreamItem) it.next();
                if (item.getName().toLowerCase().contains(lower)) {
                    activity.filteredItems.add(item);
                }
            }
        } else {
            activity.filteredItems.addAll(allItems);
        }
        // A full data-set notice is used because rows may be both added and removed; the count
        // then follows the new size, e.g. 12 matches show (12).
        activity.contentAdapter.notifyDataSetChanged();
        activity.updateEmptyState();
        activity.channelsCount.setText("(" + activity.filteredItems.size() + ")");
    }
    /**
     * Ignores null; otherwise stores the item as selectedItem and picks the subtitle by type,
     * where live gets one text and every other type the other.
     */
    public final void showHeroItem(StreamItem item) {
        if (item == null) return;
        selectedItem = item;
        heroTitle.setText(item.getName());
        heroSubtitle.setText("live".equals(item.getStreamType()) ? "Live Broadcast • HD Quality" : "Video On Demand • 4K UHD");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navLive = findViewById(R.id.btnNavLive);
        navMovies = findViewById(R.id.btnNavMovies);
        navSeries = findViewById(R.id.btnNavSeries);
        navFavorites = findViewById(R.id.btnNavFavorites);
        navSettings = findViewById(R.id.btnNavSettings);
        heroTitle = findViewById(R.id.tvHeroTitle);
        heroSubtitle = findViewById(R.id.tvHeroSubtitle);
        searchField = findViewById(R.id.etSearch);
        quickPlayButton = findViewById(R.id.btnQuickPlay);
        channelsHeader = findViewById(R.id.tvChannelsHeader);
        channelsCount = findViewById(R.id.tvChannelsCount);
        categoriesList = findViewById(R.id.rvCategories);
        contentList = findViewById(R.id.rvContent);
        loadingProgress = findViewById(R.id.pbLoading);
        emptyStateText = findViewById(R.id.tvEmptyState);

        // The nav buttons and quick play share MainMenuClickListener and differ only by the
        // numbers 0 to 5; the search watcher gets number 2.
        navLive.setOnClickListener(new MainMenuClickListener(this, 0));
        navMovies.setOnClickListener(new MainMenuClickListener(this, 1));
        navSeries.setOnClickListener(new MainMenuClickListener(this, 2));
        navFavorites.setOnClickListener(new MainMenuClickListener(this, 3));
        navSettings.setOnClickListener(new MainMenuClickListener(this, 4));
        quickPlayButton.setOnClickListener(new MainMenuClickListener(this, 5));

        searchField.addTextChangedListener(new SectionSearchWatcher(this, 2));

        categoriesList.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CategoryAdapter(categoryItems, new MainCategoryListener(this));
        categoriesList.setAdapter(categoryAdapter);

        // More than 900 dp of width gives 4 columns, anything else 3: 960 dp uses 4 and exactly
        // 900 uses 3.
        int spanCount = getResources().getConfiguration().screenWidthDp > 900 ? 4 : 3;
        contentList.setLayoutManager(new GridLayoutManager(this, spanCount));
        // The grid is built on filteredItems rather than allItems, so it shows whatever
        // filterItems has left in that list.
        contentAdapter = new StreamGridAdapter(filteredItems, new MainCategoryListener(this), new MainCategoryListener(this));
        contentList.setAdapter(contentAdapter);

        // A missing section extra falls back to live, and loading starts at once through
        // selectSection.
        String section = getIntent().getStringExtra("section");
        if (section == null) section = "live";
        selectSection(section);
    }

    /**
     * Favorites always uses the secondary color, and an unknown type leaves all four buttons in
     * it. The loader is shown and the empty text hidden before the request goes out.
     */
    public final void selectSection(String type) {
        currentType = type;
        navLive.setTextColor(getResources().getColor("live".equals(type) ? R.color.accent_teal : R.color.text_secondary));
        navMovies.setTextColor(getResources().getColor("movie".equals(type) ? R.color.accent_teal : R.color.text_secondary));
        navSeries.setTextColor(getResources().getColor("series".equals(type) ? R.color.accent_teal : R.color.text_secondary));
        navFavorites.setTextColor(getResources().getColor(R.color.text_secondary));
        loadingProgress.setVisibility(View.VISIBLE);
        emptyStateText.setVisibility(View.GONE);
        PlaylistApi.loadCategoryList(new ChannelListCallback(this, 0), type);
    }

    /**
     * Relies on currentType, so it must follow selectSection to load the right section.
     */
    public final void loadStreams(String catId) {
        loadingProgress.setVisibility(View.VISIBLE);
        emptyStateText.setVisibility(View.GONE);
        String type = currentType;
        PlaylistApi.loadStreams(new ChannelListCallback(this, 1), type, catId);
    }
    public final void openPlayer(StreamItem item) {
        // A series item's URL names the series, not an episode, so it opens the detail screen
        // with its episode list instead.
        if ("series".equals(item.getStreamType())) {
            Intent detail = new Intent(this, VodDetailActivity.class);
            detail.putExtra("stream_title", item.getName());
            detail.putExtra("stream_id", item.getId());
            detail.putExtra("stream_type", "series");
            detail.putExtra("stream_icon", item.getIconUrl());
            startActivity(detail);
            return;
        }
        // Any type other than series passes its stream URL straight to the player, without the id
        // or icon the detail path sends.
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("stream_title", item.getName());
        intent.putExtra("stream_url", item.getStreamUrl());
        intent.putExtra("stream_type", item.getStreamType());
        startActivity(intent);
    }
    /**
     * Reads only filteredItems, so it must run after each change to that list, as filterItems
     * does.
     */
    public final void updateEmptyState() {
        boolean empty = filteredItems.isEmpty();
        emptyStateText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
