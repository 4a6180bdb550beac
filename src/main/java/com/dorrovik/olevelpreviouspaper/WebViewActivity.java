/*
 * Shows one page of the past-papers site in a WebView, built from a relative "url" extra, such as
 * the one ThirdActivity sends on a long press. JavaScript and content access are turned on, and
 * both a Chrome client and a plain view client are set before the load. Because of this, scripts
 * run and links the user follows load inside this same view. The class also holds a static array
 * of absolute folder addresses on another host, one per subject, which onCreate does not consult.
 */
package com.dorrovik.olevelpreviouspaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Holds 54 absolute, percent-encoded folder URLs, each ending in a slash and ordered
     * alphabetically by subject. Being static, one array is shared by every instance and lives as
     * long as the class is loaded. Unlike the extra read in onCreate, these already include their
     * host, so they are complete addresses and need no root prefix.
     */
    static String [] links = {
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Agriculture%20%285038%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Arabic%20%283180%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Art%20%286010%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Bangladesh%20Studies%20%287094%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Bengali%20%283204%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Biology%20%285090%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Business%20Studies%20%287115%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/CDT%20Design%20and%20Communication%20%287048%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Chemistry%20%285070%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Commerce%20%287100%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Commercial%20Studies%20%287101%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Computer%20Science%20%282210%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Computer%20Studies%20%287010%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Design%20and%20Technology%20%286043%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Economics%20%282281%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/English%20Language%20%281123%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Environmental%20Management%20%285014%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Food%20and%20Nutrition%20%286065%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/French%20%283015%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Geography%20%282217%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/German%20%283025%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Hindi%20%283195%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Hinduism%20%282055%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/History%20World%20Affairs%2C%201917-1991%20%282158%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Home%20Management%20%286075%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Human%20and%20Social%20Biology%20%285096%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Islamic%20Religion%20and%20Culture%20%282056%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Islamiyat%20%282058%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Literature%20in%20English%20%282010%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Mathematics%20-%20Additional%20%284037%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Mathematics%20D%20%28Calculator%20Version%29%20%284024%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Metalwork%20%286040%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Nepali%20%283202%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Pakistan%20Studies%20%282059%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Physics%20%285054%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Principles%20of%20Accounts%20%287110%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Religious%20Studies%20%282048%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Science%20%28Chemistry%2C%20Biology%29%20%285126%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Science%20%28Physics%2C%20Biology%29%20%285125%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Science%20%28Physics%2C%20Chemistry%29%20%285124%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Science%20-%20Additional%20Combined%20%285130%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Science%20-%20Combined%20%285129%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Setswana%20%283158%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Sinhala%20%283205%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Sociology%20%282251%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Spanish%20%283035%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Statistics%20%284040%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Swahili%20%283162%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Tamil%20%283206%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Travel%20and%20Tourism%20%287096%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Twenty%20First%20Century%20Science%20%285131%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Urdu%20-%20First%20Language%20%283247%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Urdu%20-%20Second%20Language%20%283248%29/",
            "http://papers.xtremepapers.com/CIE/Cambridge%20International%20O%20Level/Woodwork%20%286030%29/"
    };

    /**
     * The only view this screen drives, found in activity_web_view. Settings and clients must be
     * set on it before loadUrl so that they apply to the first page.
     */
    WebView web;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        web = findViewById(R.id.web);
        // Enabled so that pages whose content or navigation depends on scripts still work.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setAllowContentAccess(true);

        // A WebChromeClient lets the page's JavaScript dialogs, title and progress events reach
        // the framework. Without one, a script's alert gets no dialog.
        web.setWebChromeClient(new WebChromeClient());
        // A default WebViewClient makes links the user follows load in this view instead of being
        // handed to an outside browser app.
        web.setWebViewClient(new WebViewClient());
        // The extra is a relative href from the site's own listing, so the fixed root is put in
        // front. For example, an extra of "x/y" loads the root followed by "x/y". Back is not
        // routed into the WebView's history, so pressing it closes this screen.
        web.loadUrl("http://pastpapers.papacambridge.com/"+getIntent().getStringExtra("url"));

    }
}
