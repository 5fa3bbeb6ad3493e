/*
 * Wraps one target object whose expected type depends on the kind code fixed at construction, and
 * every method casts target without checking it. buildRequestUri reads a ChecurityItem from target
 * and assembles a payment request URI field by field, calling formatApprovalDate for the approval
 * date. Kind 8 uses the pririmex.korea item and every other kind the pririmex.woori item.
 * transcode needs a Resources target and encode an ArrayPool target, so those calls only work on
 * objects built with a matching constructor. toString relies on kind 11 holding a String.
 */
package app.base;

import pririmex.korea.util.TextUtil;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import app.dialog.AppUtils;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import pririmex.korea.model.ChecurityItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.HashMap;

public final class PaymentRequest
  implements Encoder, ResourceTranscoder
{
  /**
   * Set once per instance. It picks the branch taken by formatApprovalDate, buildRequestUri and
   * toString. The constructors set it to 6, 2 or 7, or take the caller's value.
   */
  public final int kind;
  /**
   * The casts in each method are unchecked, so a target that does not match kind throws
   * ClassCastException.
   */
  public Object target;

  public PaymentRequest(Resources resources)
  {
    // transcode casts target back to Resources.
    kind = 6;
    target = resources;
  }

  public PaymentRequest(ViewGroup viewGroup)
  {
    kind = 2;
    // Stores the group's overlay, not the group itself.
    target = viewGroup.getOverlay();
  }

  public PaymentRequest(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }

  public PaymentRequest(Field field)
  {
    kind = 7;
    // Dereferences field, so a null argument throws NullPointerException here instead of later.
    field.getClass();
    target = field;
  }

  public PaymentRequest(int kind)
    throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
  {
    this.kind = kind;
    // Kind 1 gets a HashMap, kind 4 gets a Handler on the main looper, and any other kind gets an
    // empty ArrayDeque.
    if (kind != 1)
    {
      if (kind != 4)
      {
        target = new ArrayDeque<>();
        return;
      }
      Looper mainLooper = Looper.getMainLooper();
      Handler handler;
      // From API 28 Handler.createAsync builds the asynchronous handler directly.
      if (Build.VERSION.SDK_INT >= 28)
      {
        handler = Handler.createAsync(mainLooper);
      }
      else
      {
        // Older platforms only offer the async Handler constructor through reflection
        try
        {
          Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(new Class[] { Looper.class, Handler.Callback.class, Boolean.TYPE });
          Boolean async = Boolean.TRUE;
          handler = constructor.newInstance(new Object[] { mainLooper, null, async });
        }
        catch (IllegalAccessException|InstantiationException|NoSuchMethodException e)
        {
          Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
          // If the three-argument constructor is missing or inaccessible, the code falls back to
          // an ordinary Handler on the main looper.
          handler = new Handler(mainLooper);
        }
        catch (InvocationTargetException e)
        {
          // The constructor itself threw. Unchecked causes are rethrown as they are and checked
          // ones are wrapped in RuntimeException, so InvocationTargetException does not escape.
          Throwable cause = e.getCause();
          if ((cause instanceof RuntimeException))
            throw ((RuntimeException)cause);
          if ((cause instanceof Error))
            throw ((Error)cause);
          throw new RuntimeException(cause);
        }
      }
      target = handler;
      return;
    }
    target = new HashMap<>();
  }

  /**
   * Reparses target's approvalDate with the yyyyMMddhhmmss pattern and reformats it as yyMMdd. If
   * parsing fails it returns the string unchanged. The two branches differ only in which
   * ChecurityItem class target is cast to.
   */
  public final String formatApprovalDate()
  {
    switch (kind)
    {
      // Any kind other than 8 reads the pririmex.woori item.
      default:
      {
        String approvalDate = ((pririmex.woori.model.ChecurityItem)target).approvalDate;
        DateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
        try
        {
          Date date = format.parse(approvalDate);
          approvalDate = new SimpleDateFormat("yyMMdd").format(date);
          return approvalDate;
        }
        catch (ParseException e)
        {
          // Falls back to the raw value, so the URI still gets a string.
          e.printStackTrace();
          return approvalDate;
        }
      }
      case 8:
      {
        String approvalDate = ((ChecurityItem)target).approvalDate;
        DateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
        try
        {
          Date date = format.parse(approvalDate);
          approvalDate = new SimpleDateFormat("yyMMdd").format(date);
          return approvalDate;
        }
        catch (ParseException e)
        {
          e.printStackTrace();
          return approvalDate;
        }
      }
    }
  }

  /**
   * Concatenates the URI one parameter at a time from target's item. Kind 8 and the default branch
   * follow the same steps with two differences. The default branch suffixes the order number with
   * Group2 and parses the division through TextUtil. Kind 8 uses Group1 and Integer.parseInt, with
   * 0 as the fallback.
   */
  public final String buildRequestUri()
  {

    switch(kind){
      default:
      {
        pririmex.woori.model.ChecurityItem item = (pririmex.woori.model.ChecurityItem)this.target;
        String uri = "checuritytothink://pay?sbizcode=THINK";
        uri = uri + "&spaymethod=1";
        uri = uri + "&sgubun=" + item.method;
        uri = uri + "&stid=" + item.vanId;
        uri = uri + "&stranseq=" + item.oid;
        uri = uri + "&sinstall=00";
        int total;
        int price;
        int taxAmount;

        // The cup deposit is subtracted only for an undivided payment or for the part whose
        // divisionNumber is exactly "1". Later parts charge the full money. divisionNumber must be
        // non-null whenever isDivision is set, or equals throws. Example: money 5500 with
        // cupDeposit 500, undivided, gives a total of 5000.
        if (!item.isDivision) {
            total = item.money - item.cupDeposit;
        }
        else if (item.divisionNumber.equals("1")) {
            total = item.money - item.cupDeposit;
        }
        else {
            total = item.money;
        }

        // Split the total into a supply price and 10% VAT
        if (total > 0)
        {
            // price is total divided by 1.1 and rounded to the nearest unit, and taxAmount takes
            // the remainder, so the two sum to total here. Example: a total of 5000 gives price
            // round(4545.45) = 4545 and taxAmount 455. A total of 11000 gives 10000 and 1000.
            price = (int)Math.round(total / 1.1D);
            taxAmount = total - price;
        }
        else
        {
            // A zero or negative total sends zero for both parts, while stotal still carries the
            // total as computed.
            taxAmount = 0;
            price = 0;
        }
        uri = uri + "&stotal=" + total;
        uri = uri + "&sserviceamount=0";
        uri = uri + "&staxamount=" + taxAmount;
        uri = uri + "&sprice=" + price;
        uri = uri + "&staxfreeamount=0";
        uri = uri + "&sbizno=" + item.businessNumber;
        // Only method 0420 carries the approval number and the reformatted approval date.
        if (item.method.equals("0420"))
        {
            uri = uri + "&sappno=" + item.approvalNumber;
        }

        if (item.method.equals("0420"))
        {
            uri = uri + "&sappdt=" + formatApprovalDate();
        }

        // Follows the same rule as the total. The deposit is reported only where it was
        // subtracted, and 0 is sent otherwise.
        if (!item.isDivision) {
            uri = uri + "&scupamount=" + item.cupDeposit;
        }
        else if (item.divisionNumber.equals("1")) {
            uri = uri + "&scupamount=" + item.cupDeposit;
        }
        else {
            uri = uri + "&scupamount=0";
        }
        uri = uri + "&sfranchiseeid=TH";
        uri = uri + "&sfranchiseefield=ACME";
        uri = uri + item.orderNumber;
        uri = uri + "&sdccdata=";

        // A divided payment inserts its part number between the order number and the VAN code. The
        // value then gets an underscore and a group suffix.
        if(item.isDivision){
            int division = TextUtil.parseInt(item.divisionNumber);
            uri = uri + "&sorderno=" + item.orderNumber + "_" + String.valueOf(division)+ "_" + item.vanCode + "_" + item.ccCode;
        }else {

            uri = uri + "&sorderno=" + item.orderNumber + "_" + item.vanCode + "_" + item.ccCode;
        }
        uri = uri + "_";
        // Both branches append the same Group2 suffix. Only method 0420 puts tuId in sbizseq, and
        // other methods leave it empty.
        if (item.method.equals("0420"))
        {
            uri = uri + "Group2";
            uri = uri + "&sbizseq=" + item.tuId;
        }
        else
        {
            uri = uri + "Group2";
            uri = uri + "&sbizseq=";
        }

        uri = uri + "&svancd=" + item.vanCode;
        uri = uri + "&returnURI=globex_checurity://checurity_result";
        Log.i("AcmeCardLog","AcmeCardLog KsnetChecurity requestParam ------ "+uri);

        return uri;
      }
        // Uses the same parameter layout with the pririmex.korea item.
        case 8:
        {
            String base = "checuritytothink://pay?sbizcode=THINK";
            String uri = base + "&spaymethod=1";
            uri = uri + "&sgubun=" + ((ChecurityItem)this.target).method;
            uri = uri + "&stid=" + ((ChecurityItem)this.target).vanId;
            uri = uri + "&stranseq=" + ((ChecurityItem)this.target).oid;
            uri = uri + "&sinstall=00";
            int total;
            int price;
            int taxAmount;

            if (!((ChecurityItem)this.target).isDivision) {
                total = ((ChecurityItem)this.target).money - ((ChecurityItem)this.target).cupDeposit;
            }
            else if (((ChecurityItem)this.target).divisionNumber.equals("1")) {
                total = ((ChecurityItem)this.target).money - ((ChecurityItem)this.target).cupDeposit;
            }
            else {
                total = ((ChecurityItem)this.target).money;
            }

            // Split the total into a supply price and 10% VAT
            if (total > 0)
            {
                price = (int)Math.round(total / 1.1D);
                taxAmount = total - price;
            }
            else
            {
                price = 0;
                taxAmount = 0;
            }
            uri = uri + "&stotal=" + total;
            uri = uri + "&sserviceamount=0";
            uri = uri + "&staxamount=" + taxAmount;
            uri = uri + "&sprice=" + price;
            uri = uri + "&staxfreeamount=0";
            uri = uri + "&sbizno=" + ((ChecurityItem)this.target).businessNumber;
            if (((ChecurityItem)this.target).method.equals("0420"))
                uri = uri + "&sappno=" + ((ChecurityItem)this.target).approvalNumber;
            if (((ChecurityItem)this.target).method.equals("0420"))
                uri = uri + "&sappdt=" + formatApprovalDate();
            if (!((ChecurityItem)this.target).isDivision) {
                uri = uri + "&scupamount=" + ((ChecurityItem)this.target).cupDeposit;
            }
            else if (((ChecurityItem)this.target).divisionNumber.equals("1")) {
                uri = uri + "&scupamount=" + ((ChecurityItem)this.target).cupDeposit;
            }
            else {
                uri = uri + "&scupamount=0";
            }
            uri = uri + "&sfranchiseeid=TH";
            uri = uri + "&sfranchiseefield=ACME";
            uri = uri + ((ChecurityItem)this.target).orderNumber;
            uri = uri + "&sdccdata=";
            // In this branch a non-numeric divisionNumber becomes 0 in the order number instead of
            // throwing.
            if (((ChecurityItem)this.target).isDivision) {
                int division;
                try {
                    division = Integer.parseInt(((ChecurityItem)this.target).divisionNumber);
                } catch (Exception e) {
                    division = 0;
                }
                uri = uri + "&sorderno=" + ((ChecurityItem)this.target).orderNumber + "_" + String.valueOf(division) + "_" + ((ChecurityItem)this.target).vanCode + "_" + ((ChecurityItem)this.target).ccCode;
            } else {
                uri = uri + "&sorderno=" + ((ChecurityItem)this.target).orderNumber + "_" + ((ChecurityItem)this.target).vanCode + "_" + ((ChecurityItem)this.target).ccCode;
            }
            uri = uri + "_";
            // Group1 is appended unconditionally, before the sbizseq choice.
            uri = uri + "Group1";
            if (((ChecurityItem)this.target).method.equals("0420")) {
                uri = uri + "&sbizseq=" + ((ChecurityItem)this.target).tuId;
            } else {
                uri = uri + "&sbizseq=";
            }
            uri = uri + "&svancd=" + ((ChecurityItem)this.target).vanCode;
            uri = uri + "&returnURI=globex_checurity://checurity_result";
            Log.i("AcmeCardLog","AcmeCardLog KsnetChecurity requestParam ------ "+uri);

            return uri;
        }
        }
  }

  /**
   * target must be Resources, as set by the kind 6 constructor. A null resource yields null, and
   * any other resource is wrapped as a LazyBitmapDrawableResource against those Resources.
   */
  @Override
  public final Resource transcode(Resource resource, Options options)
  {
    Resources resources = (Resources)target;
    return resource == null ? null : LazyBitmapDrawableResource.obtain(resources, resource);
  }

  /**
   * Copies the InputStream into file through a 64 KiB byte array borrowed from the ArrayPool held
   * in target. It returns true only when the whole stream is copied and the file closes without an
   * IOException.
   */
  @Override
  public final boolean encode(Object data, File file, Options options)
  {
    InputStream inputStream = (InputStream)data;
    byte[] buffer = ((ArrayPool)this.target).get(65536, byte[].class);
    boolean success = false;
    OutputStream outputStream = null;

    try
    {
      outputStream = new FileOutputStream(file);
      while (true)
      {
        int read = inputStream.read(buffer);
        // read returns -1 at end of stream. A zero-length read simply loops again.
        if (read == -1)
          break;
        outputStream.write(buffer, 0, read);
      }
      outputStream.close();
      success = true;
    }
    catch (IOException e)
    {
      // A failure is logged only when debug logging is enabled for the tag. Otherwise it is
      // reported only through the false result.
      if (Log.isLoggable("StreamEncoder", 3))
        Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
    }
    finally
    {
      // Closes again in case the copy failed before the earlier close, and ignores errors from
      // that close. The buffer goes back to the pool on every path.
      if (outputStream != null)
      {
        try
        {
          outputStream.close();
        }
        catch (IOException ignored)
        {
        }
      }
      ((ArrayPool)target).put(buffer);
    }
    return success;
  }

  @Override
  public final String toString()
  {
    // Only kind 11 has a custom form, and it requires target to be a String. For example, "abc"
    // prints as <abc>.
    switch (kind)
    {
      case 11:
        return "<" + (String)this.target + ">";
      default:
        return super.toString();
    }
  }
}
