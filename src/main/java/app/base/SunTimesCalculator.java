/*
 * Computes two event times for a given instant, latitude and longitude from a closed-form
 * approximation counted in days from a fixed epoch constant. It stores them in sunriseMillis and
 * sunsetMillis and sets a 0/1 flag in state. Each call to computeSunTimes overwrites all three
 * fields.
 */
package app.base;

public final class SunTimesCalculator
{
    public static SunTimesCalculator instance;

    public long sunriseMillis;
    public long sunsetMillis;

    public int state;

    public final void computeSunTimes(long timeMillis, double latitude, double longitude)
    {
        // f1 is the number of days, as a float, from the epoch constant to timeMillis.
        float f1 = (timeMillis - 946728000000L) / 8.64E+07F;
        float f2 = 0.01720197F * f1 + 6.24006F;
        double d1 = f2 + 0.03341960161924362D * Math.sin(f2) + 0.00034906598739326D * Math.sin(2.0F * f2) + 5.236000106378924E-06D * Math.sin(3.0F * f2) + 1.796593063D + 3.141592653589793D;
        double d2 = Math.round(f1 - 0.0009F - -longitude / 360.0D) + 0.0009F + -longitude / 360.0D;
        double d3 = d2 + 0.0053D * Math.sin(f2) + -0.0069D * Math.sin(2.0D * d1);
        double d4 = Math.asin(Math.sin(0.4092797040939331D) * Math.sin(d1));
        double d5 = 0.01745329238474369D * latitude;
        // d6 is the cosine passed to acos. At or beyond ±1 there is no solution, so both times
        // become -1 and the sign of d6 decides state.
        double d6 = (Math.sin(-0.10471975803375244D) - Math.sin(d5) * Math.sin(d4)) / (Math.cos(d5) * Math.cos(d4));
        double d7;
        if (d6 >= 1.0D)
        {
            this.state = 1;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
        }
        else if (d6 <= -1.0D)
        {
            this.state = 0;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
        }
        else
        {
            // d7 is the acos angle as a fraction of a full day. The two times lie d7 days on
            // either side of d3 and are shifted back by the epoch constant.
            d7 = (float)(Math.acos(d6) / 6.283185307179586D);
            this.sunriseMillis = (Math.round(86400000.0D * (d3 + d7)) + 946728000000L);
            this.sunsetMillis = (Math.round(86400000.0D * (d3 - d7)) + 946728000000L);
            // state is 0 only when timeMillis falls strictly after sunsetMillis (d3 - d7) and
            // before sunriseMillis (d3 + d7). Otherwise it is 1.
            if ((this.sunsetMillis < timeMillis) && (this.sunriseMillis > timeMillis))
            {
                this.state = 0;
            }
            else
            {
                this.state = 1;
            }
        }
    }
}
