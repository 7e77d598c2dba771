/*
 * Builds web or image search URLs, opens them in a browser while recording history and posting the
 * query, and fetches query suggestions over HTTP. getSuggestFromServer makes up to five attempts.
 * Each attempt takes a GET connection with one-second timeouts from getHttpCon and hands it to
 * query, which parses the XML reply's suggestion tags into search items. Parsed suggestions pass
 * through the static list suggestedResults, which query fills and then clears on each HTTP 200
 * reply, so every call in the process shares that list.
 */
package com.base.fufinder.web.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.base.fufinder.R;
import com.base.fufinder.adapter.FuSearchAdapter;
import com.base.fufinder.asynctasks.FuPostToServer;
import com.base.fufinder.common.Consts;
import com.base.fufinder.debug.Debugger;
import com.base.fufinder.enums.FuSearchItemSttEn;
import com.base.fufinder.localization.LocalizationClass;
import com.base.fufinder.simple.HistoryMngr;
import com.base.fufinder.simple.Mngr;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SearchWeb {
    public final static String TAG = "SearchWeb";
    /**
     * Sent as the User-Agent header on every suggestion request.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3";
    /**
     * Shared scratch list for one parse; created on first use in query.
     */
    static ArrayList<ItemSuggest> suggestedResults;

    /**
     * Formats the mobi_search string resource with a section name and the phrase, encoding
     * everything but spaces, then turns the spaces into '+'. For example "red car" survives
     * Uri.encode(..., " ") unchanged and ends up as "red+car" in the URL.
     */
    public static String createSearchUrl(String searchPhrase, Context cntxt,
                                         FuSearchItemSttEn searchType) {
        String searchTermCode = "web";
        String resultString = null;

        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry().toLowerCase(locale);

        // the locale-specific code is computed but the web search always uses "web"
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                searchTermCode = "cn";
            } else if ("tw".equals(country)) {
                searchTermCode = "tw";
            } else {
                searchTermCode = "cn";
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                searchTermCode = "br";
            } else if ("pt".equals(country)) {
                searchTermCode = "pt";
            } else {
                searchTermCode = "br";
            }
        }

        switch (searchType) {
            case Search:
            // History entries are rerun as plain web searches, so they share the "web" section
            // with Search.
            case History:
                resultString = cntxt.getResources().getString(
                        R.string.mobi_search, "web", Uri.encode(searchPhrase, " "));
                break;
            case Images:
                resultString = cntxt.getResources().getString(R.string.mobi_search, "images", Uri.encode(searchPhrase, " "));
                break;
            default:
                break;
        }
        return resultString.replace(' ', '+');
    }

    /**
     * Starts any activity that handles ACTION_VIEW for the URL; if none exists, a toast asks for a
     * browser. The query is added to history and posted to the server in both cases, even when no
     * page opened.
     */
    public static void showUrl(String http, Activity cntxt, String query) {
        Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(http));
        try {
            cntxt.startActivity(internetIntent);
        } catch (ActivityNotFoundException anfe) {
            Toast t = Toast.makeText(cntxt, cntxt
                    .getString(R.string.please_install_a_web_browser),
                    Toast.LENGTH_SHORT);
            t.setGravity(Consts.TOAST_GRAVITY_ON_SCREEN, Consts.TOAST_X_LOCATION_ON_SCREEN, Consts.TOAST_Y_LOCATION_ON_SCREEN);
            t.show();
        }
        HistoryMngr.getInstance().addRecord(query);

        //post statistics
        FuPostToServer postToserver = new FuPostToServer();
        // Starts the async post with the query as its first parameter and two nulls.
        postToserver.execute(query, null, null);
    }

    /**
     * Builds the suggest base URL from the language and country given by LocalizationClass, then
     * appends "q=". A non-200 reply makes query return null, so it counts as a failed attempt just
     * like an exception. After five failures, Mngr.analyze receives the failure message and the
     * last resultString.
     */
    public static ArrayList<FuSearchAdapter.SearchItem> getSuggestFromServer(String query, Context cntxt,
                                                                             FuSearchItemSttEn searchType) {
        ArrayList<FuSearchAdapter.SearchItem> retVal = null;
        final Hashtable<String, String> langAndCountry = LocalizationClass.getLangAndCountry();
        final String language = langAndCountry.get("language");
        final String country = langAndCountry.get("country");
        final String suggestedUrl = cntxt.getResources().getString(R.string.google_suggest_base, language, country) + "q=";
        int counter;

        String resultString = "";
        // counter runs from 0 to 4, so there are at most five attempts, and the loop ends at the
        // first non-null list.
        for (counter = 0; (retVal == null && counter <= 4); counter++) {
            try {
                resultString = "";
                HttpURLConnection httpUrlConnection = getHttpCon(query, suggestedUrl);
                retVal = query(httpUrlConnection, resultString, searchType, query);
                if(retVal != null)
                    break;
            } catch (MalformedURLException e) {
                resultString = "MalformedURLException:" + e.getMessage();
            } catch (IOException e) {
                resultString = "IOException:" + e;
            }
            // Reached only when an attempt failed, because success breaks out first.
            Debugger.logDebug(TAG, resultString);
        }
        if (retVal == null) {
            Context ctx = Mngr.getInstance().getContext();
            Mngr.getInstance().analyze(ctx.getString(R.string.was_no_succesful), resultString, 0l);
        }

        return retVal;
    }

    /**
     * URL-encodes the query as UTF-8, puts it after "q=" and adds output=toolbar, so "a b" becomes
     * "...q=a+b&output=toolbar". The returned connection is not yet connected; query opens it.
     */
    private static HttpURLConnection getHttpCon(String query, String suggestedUri) throws IOException {
        String s = URLEncoder.encode(query, "UTF-8");
        s = suggestedUri + s + "&output=toolbar";
        URL url = new URL(s);
        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
        httpConnection.setRequestMethod("GET");
        httpConnection.setRequestProperty("User-Agent", USER_AGENT);
        httpConnection.setRequestProperty("Content-Type",
                "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        httpConnection.setRequestProperty("Accept-Encoding", "deflate");
        httpConnection.setDoOutput(false);
        httpConnection.setDoInput(true);
        // One-second connect and read timeouts keep each attempt short; a timeout surfaces as an
        // IOException in the retry loop.
        httpConnection.setConnectTimeout(1000);
        httpConnection.setReadTimeout(1000);
        httpConnection.setRequestProperty("http.keepAlive", "false");
        // Asks the server to close the socket after this single request.
        httpConnection.setRequestProperty("Connection", "close");
        return httpConnection;
    }

    /**
     * Connects, and on HTTP 200 takes each start tag whose name contains "suggestion" and reads
     * its data attribute into suggestedResults. It then copies each entry into a SearchItem with
     * Mngr's highlighted text and the given type. It returns null for a non-200 reply or when
     * parsing fails before the result list exists; a failure during the copy returns the partly
     * filled list.
     */
    private static ArrayList<FuSearchAdapter.SearchItem> query(HttpURLConnection httpConnection, String resultString,
                                                               FuSearchItemSttEn searchType, String originalQuery) throws IOException {
        ArrayList<FuSearchAdapter.SearchItem> retVal = null;
        httpConnection.connect();

        int respCode = httpConnection.getResponseCode();
        if (respCode == HttpURLConnection.HTTP_OK) {
            try {
                if (suggestedResults == null) {
                    suggestedResults = new ArrayList<ItemSuggest>();
                }
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

                factory.setValidating(false);

                XmlPullParser mxml = factory.newPullParser();

                Debugger.logDebug(TAG, "connected text is " + resultString);
                // A null encoding lets the parser work out the charset from the stream.
                mxml.setInput(httpConnection.getInputStream(), null);

                int eventType = mxml.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {

                        case XmlPullParser.START_TAG:
                            String tagname = mxml.getName();
                            // This is a substring match, so any tag whose name includes
                            // "suggestion" counts; a missing data attribute gives a null
                            // suggestion.
                            if (tagname.contains("suggestion")) {
                                ItemSuggest itemSuggest = new ItemSuggest();
                                itemSuggest.suggestion = mxml.getAttributeValue(null, "data");
                                suggestedResults.add(itemSuggest);
                            }
                            break;
                    }
                    try {
                        eventType = mxml.next();
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }
                }

                Debugger.logDebug(TAG, "number of results is " + suggestedResults.size());
                retVal = new ArrayList<FuSearchAdapter.SearchItem>();
                for (int indx = 0; indx < suggestedResults.size(); indx++) {
                    FuSearchAdapter.SearchItem searchItem = new FuSearchAdapter.SearchItem();
                    searchItem.nameItem = suggestedResults.get(indx).suggestion;
                    searchItem.spannerString = Mngr.getInstance().getSpannedString(searchItem.nameItem, originalQuery);
                    searchItem.typeItem = searchType;
                    retVal.add(searchItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared after every 200 reply, whether parsing worked or not, so one call's
            // suggestions do not carry into the next.
            suggestedResults.clear();
        } else {
            Debugger.logDebug(TAG, "Server does not respond");

        }
        // Runs on both response branches, but is skipped when connect or getResponseCode throws.
        httpConnection.disconnect();
        return retVal;
    }

    /**
     * Holds one suggestion string between the parse and the copy into SearchItem.
     */
    private static class ItemSuggest {
        public String suggestion;
    }
}
