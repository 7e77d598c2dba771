package com.base.fufinder.web;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.base.fufinder.FuAppTestCase;
import com.base.fufinder.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class InfoToServiceTest extends FuAppTestCase {

	@Test
	public void webSearchPostsItsTextTheAppNameAndTheVersionCode() throws Exception {
		launch();
		type("sunflower seeds");
		field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		assertTrue(isLogged("FuPostToServer", "statistics sent: true"));
		// what the stub statistics service, which answers over TLS alone, printed of the post
		String post = null;
		for (String line : Files.readAllLines(Paths.get("target/stub-server.log"))) {
			if (line.contains("text=sunflower seeds")) {
				post = line;
			}
		}
		assertTrue(post.contains("app_name=" + app.getString(R.string.app_name)));
		assertTrue(post.contains("version_code=1"));

		networkDown();
		field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		assertTrue(isLogged("FuPostToServer", "statistics sent: false"));
	}
}
