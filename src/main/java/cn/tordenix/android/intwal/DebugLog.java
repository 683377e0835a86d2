package cn.tordenix.android.intwal;

/**
 * 调试日志, 由 GMTestLog 输出(GMTestLog.setTest() 打开)
 */
public class DebugLog
{
  protected static void log(String paramString)
  {
    GMTestLog.log(paramString);
  }
}
