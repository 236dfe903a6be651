package sdk.newsdk.com.juhesdk;

import org.talvedor.sdk.base.inter.PolyListener;

/**
 * 游戏的回调，code 取 JuheXinyouCallBackNumber 的值。
 */
public interface JuheXinyouListener extends PolyListener {
}
