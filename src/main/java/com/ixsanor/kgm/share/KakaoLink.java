/*
 * Builds an ACTION_SEND intent whose data is the kakaolink URI, with the message fields appended
 * as query parameters. isAvailableIntent lets a caller ask the package manager first, because
 * startActivity throws ActivityNotFoundException when no activity handles an implicit intent.
 */
package com.ixsanor.kgm.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Hands a link message to KakaoTalk through its "kakaolink" URI. KakaoTalk itself sends it; this
 * class only builds the intent and asks whether anything on the device handles it.
 */
public class KakaoLink {

	private static final String KAKAO_LINK_URI = "kakaolink://sendurl";

	private Context context;

	/**
	 * Instances come only from getLink, and the wrapped context is used for the package manager
	 * query.
	 */
	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	/**
	 * True when an installed app handles the kakaolink intent.
	 */
	public boolean isAvailableIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(KAKAO_LINK_URI));
		// MATCH_DEFAULT_ONLY counts only activities that accept the default category, which are
		// the ones startActivity can reach with this implicit intent.
		return !context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	/**
	 * Starts KakaoTalk with the message, the link and the sending app's id, version and name, each
	 * URL-encoded in the given encoding.
	 */
	public void openKakaoLink(Activity activity, String url, String message, String appId,
			String appVer, String appName, String encoding) {
		try {
			// Each value is encoded on its own, so characters such as & or = in the message cannot
			// split the query. URLEncoder also turns a space into +.
			String uri = KAKAO_LINK_URI + "?url=" + URLEncoder.encode(url, encoding)
					+ "&msg=" + URLEncoder.encode(message, encoding)
					+ "&appid=" + URLEncoder.encode(appId, encoding)
					+ "&appver=" + URLEncoder.encode(appVer, encoding)
					+ "&appname=" + URLEncoder.encode(appName, encoding);
			activity.startActivity(new Intent(Intent.ACTION_SEND, Uri.parse(uri)));
		} catch (UnsupportedEncodingException e) {
			// An unknown encoding name is a bad argument from the caller, so the checked exception
			// is rethrown unchecked.
			throw new IllegalArgumentException(e);
		}
	}
}
