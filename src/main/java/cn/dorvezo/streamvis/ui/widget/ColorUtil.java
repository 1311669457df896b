/*
 * Blends two ARGB colors by moving each channel linearly from the start value toward the end value
 * by `fraction`.
 */
package cn.dorvezo.streamvis.ui.widget;

import android.graphics.Color;

public class ColorUtil {

    /**
     * 计算渐变色，fraction取值区间[0,1]，
     * fraction为0时返回纯起始色、为1时返回纯结束颜色
     * @param startColor 起始色
     * @param endColor   结束色
     * @param fraction   渐变颜色相对于起始色的权重,区间[0,1]
     * @return int 返回 合成颜色值
     */
    public static int computeGradientColor(int startColor, int endColor, float fraction) {

        // Clamping keeps the result between the two colors; for example, -0.3 yields `startColor`
        // and 1.7 yields `endColor`.
        if (fraction < 0) {
            fraction = 0;
        }
        if (fraction > 1) {
            fraction = 1;
        }
        //变化的A通道值
        int deltaA = Color.alpha(endColor) - Color.alpha(startColor);
        //变化的R通道值
        int deltaR = Color.red(endColor) - Color.red(startColor);
        //变化的G通道值
        int deltaG = Color.green(endColor) - Color.green(startColor);
        //变化的B通道值
        int deltaB = Color.blue(endColor) - Color.blue(startColor);
        // Black `0xFF000000` to white `0xFFFFFFFF` at 0.5 gives red = round(0 + 255 × 0.5) =
        // round(127.5) = 128, and the same for green and blue.
        int a = Math.round(Color.alpha(startColor) + deltaA * fraction);
        int r = Math.round(Color.red(startColor) + deltaR * fraction);
        int g = Math.round(Color.green(startColor) + deltaG * fraction);
        int b = Math.round(Color.blue(startColor) + deltaB * fraction);
        // 采用API中提供的argb函数构建成int型的颜色值
        return Color.argb(a, r, g, b);
    }
}
