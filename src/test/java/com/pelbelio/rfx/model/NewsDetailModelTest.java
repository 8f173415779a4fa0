/*
 * Parses a UC011 news reply through NewsResEntity, then passes the first parsed News to
 * NewsDetailActivity and checks that the title view and the web view show it. Parsing runs in two
 * steps on one entity: handleServerData on the raw reply, then convertServerData with the entity's
 * own data body type. The detail screen goes through Robolectric's full lifecycle, and the main
 * looper is drained before any view is read.
 */
package com.pelbelio.rfx.model;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelbelio.rfx.entity.News;
import com.pelbelio.rfx.entity.server.NewsResEntity;
import com.pelbelio.rfx.ui.NewsDetailActivity;
import com.pelbelio.rfx.zkhx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailModelTest {

    @Test
    public void detailScreenShowsTheRawHtmlOfTheNewsReply() {
        // Raw, not well-formed HTML, as the server sends it inside <Detail> (protocol.md UC011).
        String html = "<p>今日<b>黄金</b>走高 & <br>成交温和</p>";
        // A second News follows the odd markup, and its title is asserted at index 1, so the
        // parser must carry on past the first Detail.
        String reply = "<JTW91G><MsgData><ResHeader><ServerTime>2015-01-02 15:30:00</ServerTime>"
                + "<Status><ReqCode>UC011</ReqCode><ResCode>UL004</ResCode><ResMsg>成功</ResMsg></Status>"
                + "</ResHeader><DataBody><PageCount>1</PageCount><AllNews>"
                + "<News><Title>金价收盘</Title><Time>2015-01-02 15:00:00</Time><Detail>" + html + "</Detail></News>"
                + "<News><Title>白银</Title><Time>2015-01-02 14:00:00</Time><Detail><i>x</i></Detail></News>"
                + "</AllNews></DataBody></MsgData></JTW91G>";
        NewsResEntity entity = new NewsResEntity();
        // convertServerData is given the string form of handleServerData's result together with
        // the entity's own body type.
        entity.convertServerData(entity.handleServerData(reply).toString(), entity.getDataBodyType());
        List<News> news = entity.getDataBody(NewsResEntity.DataBodyImpl.class).getAllNews();
        assertEquals(2, news.size());
        assertEquals("白银", news.get(1).getTitle());

        // The list hands the row's News to the detail screen, which decodes it through the model.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("entity", news.get(0));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Running the tasks queued on the main looper lets work posted during setup finish before
        // the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("金价收盘", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        WebView web = detail.findViewById(R.id.web_view);
        // The shadow records the data passed to loadDataWithBaseURL, so equality shows that the
        // HTML reached the web view unchanged.
        assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
