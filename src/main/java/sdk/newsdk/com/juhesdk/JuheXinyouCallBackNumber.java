package sdk.newsdk.com.juhesdk;

import org.talvedor.sdk.base.util.CallbackCode;

/**
 * 游戏看到的回调码，与 CallbackCode 相同。
 */
public class JuheXinyouCallBackNumber extends CallbackCode {
}
