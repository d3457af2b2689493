/*
 * Appends two cubic Béziers to the path that approximate a semicircle from start to end with the
 * midpoint as centre. cubicTo continues from the path's current point, so that point should
 * already be start.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import android.graphics.Path;
import android.graphics.PointF;

public class CurveDrawer {
   //从起点经中点画两段三次贝塞尔曲线到终点，reverse决定曲线向哪一侧凸出
    public static void drawCurve(PointF start, PointF end, Path path, boolean reverse) {
      PointF o = new PointF(start.x + (end.x - start.x) / 2,//求出中点的位置
                            start.y + (end.y - start.y) / 2);
       //求出起点到中点的距离，作为圆弧半径
      float r = (float) Math.sqrt(Math.pow(o.x - start.x, 2) +
                                   Math.pow(o.y - start.y, 2));
       //用三次贝塞尔曲线近似圆弧时，控制点距离与半径的比例
      final float K = 0.551915024494f;
      float d = r * K,
         px = start.x,
         py = start.y,
         ox = o.x,
         oy = o.y,
         ex = end.x,
         ey = end.y;


      // Vertical case: the apex lies at the midpoint shifted by r in x. For example, start (0,0)
      // and end (0,20) give o=(0,10), r=10, d≈5.52 and flag=1. With reverse, the apex is (10,10),
      // otherwise (-10,10).
      if (start.x == end.x) {
         //如果是垂直线
         int flag = end.y - start.y > 0 ? 1 : -1;//判断起点与终点的y值大小
         if (reverse) {
            path.cubicTo(px + d * flag, py,
                         ox + r * flag, oy - d * flag,
                         ox + r * flag, oy);

            path.cubicTo(ox + r * flag, oy + d * flag,
                         ex + d * flag, ey,
                         ex, ey);
         } else {
            path.cubicTo(px - d * flag, py,
                         ox - r * flag, oy - d * flag,
                         ox - r * flag, oy);

            path.cubicTo(ox - r * flag, oy + d * flag,
                         ex - d * flag, ey,
                         ex, ey);
         }
      } else {
         // Otherwise the apex is shifted only along y, to (ox, oy ∓ r). For example, start (0,0)
         // and end (20,0) give flag=1 and an apex of (10,-10) with reverse, or (10,10) without.
         int flag = end.x - start.x > 0 ? 1 : -1;//判断起点与终点的x值大小
         if (reverse) {
            path.cubicTo(px, py - d * flag,
                         ox - d * flag, oy - r * flag,
                         ox, oy - r * flag);

            path.cubicTo(ox + d * flag, oy - r * flag,
                         ex, ey - d * flag,
                         ex, ey);
         } else {
            path.cubicTo(px, py + d * flag,
                         ox - d * flag, oy + r * flag,
                         ox, oy + r * flag);

            path.cubicTo(ox + d * flag, oy + r * flag,
                         ex, ey + d * flag,
                         ex, ey);
         }

      }

   }
}
