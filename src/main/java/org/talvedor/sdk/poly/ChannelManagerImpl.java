/*
 * Turns a numeric channel id into a newly made adapter. Each call builds a fresh object, so the
 * caller must keep the returned adapter for its listeners and user id to last. Ids 1 to 29 each
 * map to one class. Any other value, including 0, gives null, so callers must check for it.
 * MetaDataUtil.getChannelId returns 0 when XXY_CHANNEL_ID is missing or not numeric.
 */
package org.talvedor.sdk.poly;

import android.content.Context;

import org.talvedor.sdk.base.impl.SdkImpl52Uyx2;
import org.talvedor.sdk.base.impl.SdkImpl57Huyu2;
import org.talvedor.sdk.base.impl.SdkImplBingYue;
import org.talvedor.sdk.base.impl.SdkImplBtgo;
import org.talvedor.sdk.base.impl.SdkImplHaiYang;
import org.talvedor.sdk.base.impl.SdkImplHaiYou;
import org.talvedor.sdk.base.impl.SdkImplHuYu2;
import org.talvedor.sdk.base.impl.SdkImplHuanJuWan;
import org.talvedor.sdk.base.impl.SdkImplHuanJuYou;
import org.talvedor.sdk.base.impl.SdkImplHunLuo;
import org.talvedor.sdk.base.impl.SdkImplKuaiLeXingLian;
import org.talvedor.sdk.base.impl.SdkImplLeyouqu;
import org.talvedor.sdk.base.impl.SdkImplLingMi;
import org.talvedor.sdk.base.impl.SdkImplM2;
import org.talvedor.sdk.base.impl.SdkImplMengke;
import org.talvedor.sdk.base.impl.SdkImplMiLiYou;
import org.talvedor.sdk.base.impl.SdkImplNanJingHongChu;
import org.talvedor.sdk.base.impl.SdkImplQunHei;
import org.talvedor.sdk.base.impl.SdkImplShiKe;
import org.talvedor.sdk.base.impl.SdkImplShouZhiWan;
import org.talvedor.sdk.base.impl.SdkImplTianYu;
import org.talvedor.sdk.base.impl.SdkImplWanKe;
import org.talvedor.sdk.base.impl.SdkImplWanKe2;
import org.talvedor.sdk.base.impl.SdkImplWeiHu;
import org.talvedor.sdk.base.impl.SdkImplWeiLai;
import org.talvedor.sdk.base.impl.SdkImplXiaoBingGame;
import org.talvedor.sdk.base.impl.SdkImplYouChen;
import org.talvedor.sdk.base.impl.SdkImplYouXiGou2;
import org.talvedor.sdk.base.impl.SdkImplZhongYou;
import org.talvedor.sdk.base.inter.CommonInterface;

/**
 * 渠道号与渠道适配器的对应表（README 的渠道号表）。未知渠道号返回 null。
 */
public class ChannelManagerImpl {

    /**
     * The context is not used to choose.
     */
    public static CommonInterface initImpl(Context context, int channelId) {
        // The ids are dense from 1 to 29; a new channel needs a case here and its import above.
        switch (channelId) {
            case 1:
                return new SdkImplKuaiLeXingLian();
            case 2:
                return new SdkImpl52Uyx2();
            case 3:
                return new SdkImplLeyouqu();
            case 4:
                return new SdkImplLingMi();
            case 5:
                return new SdkImpl57Huyu2();
            case 6:
                return new SdkImplWanKe();
            case 7:
                return new SdkImplWanKe2();
            case 8:
                return new SdkImplMengke();
            case 9:
                // Ids 9 to 12 are SdkImplZhongYou and the three classes that extend it.
                return new SdkImplZhongYou();
            case 10:
                return new SdkImplMiLiYou();
            case 11:
                return new SdkImplShiKe();
            case 12:
                return new SdkImplShouZhiWan();
            case 13:
                return new SdkImplHuYu2();
            case 14:
                return new SdkImplWeiHu();
            case 15:
                return new SdkImplYouChen();
            case 16:
                return new SdkImplTianYu();
            case 17:
                return new SdkImplQunHei();
            case 18:
                return new SdkImplHunLuo();
            case 19:
                return new SdkImplXiaoBingGame();
            case 20:
                return new SdkImplBingYue();
            case 21:
                return new SdkImplM2();
            case 22:
                return new SdkImplHaiYou();
            case 23:
                return new SdkImplHaiYang();
            case 24:
                return new SdkImplHuanJuWan();
            case 25:
                return new SdkImplHuanJuYou();
            case 26:
                return new SdkImplNanJingHongChu();
            case 27:
                return new SdkImplBtgo();
            case 28:
                return new SdkImplWeiLai();
            case 29:
                return new SdkImplYouXiGou2();
            default:
                // Unknown ids, including 0 and negatives, give null rather than throwing.
                return null;
        }
    }
}
