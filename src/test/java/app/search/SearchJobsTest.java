/*
 * Drives the search on MainActivity's Home tab under Robolectric against a server that records
 * every request: suggestions while typing, a submitted search with no route set and its saved
 * result file, choosing a route in a bottom sheet, paged loading on the second route, history
 * chips, playing a tapped result in the mini player, and failure handling. Lists are read by
 * forcing a measure and layout at a fixed height and taking each row's first TextView text. Checks
 * wait through AppTests.waitFor or settle because the work finishes on posted tasks, and @After
 * stops the server and clears the static player.
 */
package app.search;

import static com.bm.ronglemini.AppTests.settle;
import static com.bm.ronglemini.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.player.MusicPlayer;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;
import com.google.android.material.chip.ChipGroup;

import java.io.File;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

/** The Home tab's search jobs, from MainActivity's Home tab through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Raw resource id values, looked up with findViewById through view().
     */
    static final int OPEN_SEARCH = 2131362387, PANEL = 2131362385, INPUT = 2131362029, LIST = 2131362363,
            CLEAR_INPUT = 2131362155, HISTORY = 2131362376, CHIPS = 2131361936, CLEAR_HISTORY = 2131362505,
            LOADING = 2131362184, ROUTE_BUTTON = 2131362409;
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        server.installProxy();
        // Idling the main looper after setup lets posted startup work finish before any test
        // touches the views.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopServer() {
        server.stop();
        if (MusicPlayer.instance != null) { // a played result leaves the process-wide player
            MusicPlayer.instance.release();
            MusicPlayer.instance = null;
        }
    }

    /**
     * The generic return type lets callers assign the view to EditText, RecyclerView and similar
     * types without a cast; a wrong type fails at the assignment with ClassCastException.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The first text of each row the list shows, laid out at the given height. */
    static List<String> rows(RecyclerView list, int height) {
        // The list is measured and laid out by hand at 1080 by the given height before its
        // children are read; RecyclerView binds only the rows that fit, so a height of 600 yields
        // fewer rows than 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(firstText(list.getChildAt(i)));
        }
        return texts;
    }

    /**
     * Depth-first search that returns the text of the first TextView in child order, or null when
     * the subtree has none.
     */
    static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private List<String> requests(String part) {
        // Each entry is the URL plus the URL-decoded body, so form parameters such as all=lanterns
        // can be matched with endsWith.
        return server.requests().stream().filter(r -> r.url().contains(part)).map(r -> r.url() + " " + URLDecoder.decode(r.body(), StandardCharsets.UTF_8))
                .collect(Collectors.toList());
    }

    /** Opens the search panel, types the keyword and presses the keyboard's search key. */
    private RecyclerView submit(String keyword) {
        view(OPEN_SEARCH).performClick();
        settle();
        EditText input = view(INPUT);
        input.setText(keyword);
        // Calls the editor action directly, the way pressing the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return view(LIST);
    }

    @Test
    public void openingTheSearchAndTypingShowsTheKeywordSuggestions() throws Exception {
        assertEquals(View.GONE, view(PANEL).getVisibility());
        view(OPEN_SEARCH).performClick();
        settle();
        assertEquals(View.VISIBLE, view(PANEL).getVisibility());
        assertTrue(activity.isSearching);

        ((EditText) view(INPUT)).setText("rain");
        RecyclerView list = view(LIST);
        // Suggestions appear from typing alone, without a submit, and exactly one suggestion
        // request is expected for the keyword.
        waitFor(() -> !rows(list, 1920).isEmpty());
        assertEquals(Arrays.asList("Morning Rain", "Night Train", "Summer Rain"), rows(list, 1920));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, requests("msearchcdn.kugou.com/new/app/i/search.php?all=student=0&cmd=302&keyword=rain&").size());
    }

    @Test
    public void aCoolMeSearchListsTheResultsAndSavesThem() throws Exception {
        RecyclerView list = submit("lanterns");
        // Loading shows at once on submit and is hidden once the results arrive.
        assertEquals(View.VISIBLE, view(LOADING).getVisibility());
        waitFor(() -> rows(list, 1920).contains("Paper Boats"));
        assertEquals(Arrays.asList("Morning Rain", "Paper Boats"), rows(list, 1920));
        assertEquals(View.GONE, view(LOADING).getVisibility());
        List<String> sent = requests("search.example/openapi/v1/special/search");
        assertEquals(1, sent.size());
        // The body must end with the keyword, page 0 and a page size of 200.
        assertTrue(sent.get(0), sent.get(0).endsWith(" all=lanterns&pn=0&rn=200"));
        assertTrue(new File(activity.getFilesDir(), "searchList.json").exists());
    }

    @Test
    public void theSoundSourceSheetSavesTheRouteAndTheSearchUsesIt() throws Exception {
        view(ROUTE_BUTTON).performClick();
        settle();
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        DialogFragment sheet = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("SoundSourceDialog");
        assertNotNull(sheet);
        // Tapping the route in the sheet stores it under route in app_data, colours that row's
        // label, and after settle the sheet is dismissed.
        sheet.getView().findViewById(R.id.routeNetEase).performClick();
        assertEquals("NetEase", activity.getSharedPreferences("app_data", Context.MODE_PRIVATE).getString("route", null));
        assertEquals(activity.getColor(2131099677), ((TextView) sheet.getView().findViewById(R.id.tvNetEase)).getCurrentTextColor());
        settle();
        assertFalse(sheet.isAdded());

        RecyclerView list = submit("kite");
        waitFor(() -> rows(list, 1920).contains("Blue Kite"));
        // The next search goes only to the second route's endpoint and sends nothing to the first
        // one's.
        assertEquals(1, requests("203.0.113.10/api_163/w").size());
        assertTrue(requests("search.example").isEmpty());
    }

    @Test
    public void aNetEaseSearchLoadsTheNextPageWhenScrolledToTheEnd() throws Exception {
        // The route is written to prefs before submitting, so this search uses the paged route.
        activity.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putString("route", "NetEase").apply();
        RecyclerView list = submit("tide");
        // The first page holds 15 items. Scrolling far past the end sends a second request with
        // music_page=15, an item offset rather than a page number, and its 3 more items bring the
        // total to 18.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        assertEquals("Tide Song 01", rows(list, 600).get(0));

        list.scrollBy(0, 100_000);
        waitFor(() -> list.getAdapter().getItemCount() == 18);
        List<String> sent = requests("203.0.113.10/api_163/w");
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).endsWith(" song_name=tide&music_page=0&limit=15&covertype=0"));
        assertTrue(sent.get(1), sent.get(1).endsWith(" song_name=tide&music_page=15&limit=15&covertype=0"));
        // A second scroll to the bottom shows that the 18th row is the last one.
        list.scrollBy(0, 100_000);
        settle();
        List<String> shown = rows(list, 600);
        assertEquals("Tide Song 18", shown.get(shown.size() - 1));
        assertEquals(2, requests("203.0.113.10/api_163/w").size()); // a short page ends the paging
    }

    @Test
    public void theHistoryChipsAreSavedTappedAndCleared() throws Exception {
        view(OPEN_SEARCH).performClick();
        settle();
        EditText input = view(INPUT);
        input.setText("night");
        RecyclerView list = view(LIST);
        waitFor(() -> rows(list, 1920).contains("Night Train"));
        list.getChildAt(0).performClick(); // the suggestion is searched and saved
        // The wait is for the adapter to change from suggestions to SongAdapter, which means the
        // search results are in.
        waitFor(() -> rows(list, 1920).contains("Night Train") && list.getAdapter() instanceof app.playlist2.SongAdapter);
        ChipGroup chips = view(CHIPS);
        assertEquals(1, chips.getChildCount());
        assertEquals("Night Train", ((TextView) chips.getChildAt(0)).getText().toString());

        // Clearing the input brings back the history panel.
        view(CLEAR_INPUT).performClick();
        settle();
        assertEquals(View.VISIBLE, view(HISTORY).getVisibility());
        // Requests are cleared so the chip's search is the first one recorded.
        server.clearRequests();
        chips.getChildAt(0).performClick();
        waitFor(() -> !requests("search.example").isEmpty());
        assertEquals("Night Train", input.getText().toString());
        // A tapped chip fills the input again and searches it on the first route at page 0.
        assertTrue(requests("search.example").get(0).endsWith(" all=Night Train&pn=0&rn=200"));

        view(CLEAR_HISTORY).performClick();
        settle();
        assertEquals(0, chips.getChildCount());
        // Clearing history removes the chips and also the keyword_history key from search_prefs.
        assertFalse(activity.getSharedPreferences("search_prefs", Context.MODE_PRIVATE).contains("keyword_history"));
    }

    @Test
    public void tappingAResultPlaysItInTheMiniPlayer() throws Exception {
        RecyclerView list = submit("paper");
        waitFor(() -> rows(list, 1920).contains("Paper Boats"));
        // Tapping the first row plays it: the mini player shows its title and artist, its id is
        // stored as song_id, and a request carrying its rid is sent.
        list.getChildAt(0).performClick();
        waitFor(() -> "Paper Boats".contentEquals(activity.bottomPlayerView.titleView.getText()));
        assertEquals("The Lanterns", activity.bottomPlayerView.artistView.getText().toString());
        assertEquals("6652072", activity.getSharedPreferences("current_playing", Context.MODE_PRIVATE).getString("song_id", null));
        assertFalse(requests("rid=6652072").isEmpty());
    }

    @Test
    public void aFailedSearchShowsTheTipAndEndsTheLoading() throws Exception {
        server.stop();
        // Port 0 picks a free port, and the socket closes when the try ends, so the proxy then
        // points at a port nothing listens on and every request fails.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
        }
        submit("rain");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast tip = ShadowToast.getLatestToast();
        // The tip is a toast with a custom view, so its text is read from a TextView inside that
        // view.
        assertEquals("搜索失败，请稍后重试", ((TextView) tip.getView().findViewById(2131362483)).getText().toString());
        assertEquals(View.GONE, view(LOADING).getVisibility());

        // A failed NetEase page ends its loading too, so the next search or page can be sent.
        activity.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putString("route", "NetEase").apply();
        // HomeFragment is taken as the first fragment so its isLoading flag can be checked after
        // the failed page.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The reset makes the wait below see only the toast from the second failed search.
        ShadowToast.reset();
        ((EditText) view(INPUT)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(home.isLoading);
    }
}
