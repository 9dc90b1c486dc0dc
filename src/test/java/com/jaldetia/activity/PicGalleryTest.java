package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.album.Bimp;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The picture gallery: swipe through a post's pictures and save one; delete picked pictures. */
public class PicGalleryTest extends AppTest {

	@After
	public void unpick() {
		Bimp.drr.clear();
	}

	/** A post's pictures, as the post screens open them: swipe back to the first and save it to the phone's gallery. */
	@Test
	public void swipesAndSavesAPicture() throws Exception {
		serve("circle");
		ImageUtil.clearCache(); // an earlier test may have loaded these pictures
		ArrayList<ImageBean> imgs = beans("http://api.fanapp.example/img/p2_post2a.png", "http://api.fanapp.example/img/p2_post2b.png");
		Activity a = open(new Intent(app, PicGalleryActivity.class).putExtra("imgList", imgs).putExtra("curPos", 1));
		assertEquals("2/2", title(a));
		((ViewPager) a.findViewById(R.id.glPhoto)).setCurrentItem(0, true);
		assertEquals("1/2", title(a));
		File shown = ImageLoader.getInstance().getDiscCache().get(imgs.get(0).getUrl());
		waitFor(shown::exists);
		click(a, R.id.btn_delete); // 保存
		assertEquals("成功保存图片到相册", ShadowToast.getTextOfLatestToast());
		List<ShadowContentResolver.InsertStatement> saved = shadowOf(app.getContentResolver()).getInsertStatements();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
		assertEquals(a.getString(R.string.app_name), saved.get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		assertEquals(1, server.received("p2_post2a.png").size()); // saved from the copy already shown
	}

	/** Picked pictures, as the publishing screens preview them: deleting one at a time keeps the pages, the list and Bimp.drr in step. */
	@Test
	public void deletesPickedPictures() throws Exception {
		Bimp.drr.addAll(Arrays.asList("/sd/a.jpg", "/sd/b.jpg", "/sd/c.jpg"));
		Activity a = open(new Intent(app, PicGalleryActivity.class).putStringArrayListExtra("imgList", (ArrayList) beans("/sd/a.jpg", "/sd/b.jpg", "/sd/c.jpg"))
				.putExtra("curPos", 1).putExtra("canDel", true));
		ViewPager pager = (ViewPager) a.findViewById(R.id.glPhoto);
		click(a, R.id.btn_delete);
		assertEquals("1/2", title(a));
		assertEquals(2, pager.getAdapter().getCount());
		click(a, R.id.btn_delete);
		assertEquals("1/1", title(a));
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(Arrays.asList("/sd/c.jpg"), Bimp.drr);
		click(a, R.id.go_back);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(1, ((List<?>) shadowOf(a).getResultIntent().getSerializableExtra("imgList")).size());
	}

	private static ArrayList<ImageBean> beans(String... urls) {
		ArrayList<ImageBean> l = new ArrayList<ImageBean>();
		for (String u : urls) {
			l.add(new ImageBean(u));
		}
		return l;
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.titleName)).getText().toString();
	}
}
