/*
 * Holds one ad task: its description fields, the per-step TaskDetail entries keyed by verifier,
 * and running usage totals. loadFromJson fills the task from an info JSON string and an optional
 * period JSON string. toJson and toPeriodJson produce the same two payloads, which AdDatabase
 * stores in separate columns. recordPeriod adds usage time for the task's package, saveProgress
 * snapshots the counters, and canFinish decides completion from the details and the total.
 * buildRequestParams packs ids, a verifier hash and the period JSON into one encoded info
 * parameter.
 */
package com.sydedor.AdPublisher.data;

import android.text.TextUtils;
import android.util.Base64;

import com.sydedor.AdPublisher.VerifierHash;
import com.sydedor.AdPublisher.utils.PayloadCoder;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdTask
{
    private String      requestTaskId;
    private String      taskId;
    private String      adAppId;
    private String      adAppName;
    private String      packageName;
    private int         taskType;
    private long        activeDate;
    private long        requestDate;
    private int         effectiveDays;
    private String      downloadUrl;
    private int         totalTime;
    private int         delayTime;
    private String      tip;
    /**
     * Keys are each detail's verifier string and values are TaskDetail objects.
     */
    private HashMap     details      = new HashMap();

    /**
     * Accumulates every value passed to recordPeriod for this package. It is restored from the
     * period payload.
     */
    private int         totalPeriod     = 0;
    /**
     * The value of totalPeriod at the last saveProgress. loadFromJson never reads it, so after a
     * load it is 0 while totalPeriod holds the stored total.
     */
    private int         savedPeriod = 0;

    public String getRequestTaskId()
    {
        return requestTaskId;
    }
    
    /**
     * Builds a key=value& string and then encodes the whole string with PayloadCoder into a single
     * info= parameter.
     */
    public String buildRequestParams(String appId, String userId, String udid, String password, String ext)
    {
        String timestamp = String.valueOf(System.currentTimeMillis());

        String payload = "";
        {
            payload += "app_id=" + appId + "&";
            payload += "task_id=" + taskId + "&";
            payload += "user_id=" + userId + "&";
            payload += "udid=" + udid + "&";
            payload += "request_task_id=" + requestTaskId + "&";
            payload += "timestamp=" + timestamp + "&";
            payload += "sdk_version=14&";
            // The hash covers appId, taskId, requestTaskId, password, timestamp, udid and userId
            // concatenated in that order, using the same timestamp that is sent in the payload.
            payload += "verifier=" + VerifierHash.hash(appId + taskId + requestTaskId + password + timestamp + udid + userId) + "&";
            JSONObject period = toPeriodJson();
            String tp = "";
            if (period != null)
                tp = period.toString();
            // The period JSON is Base64-encoded without line breaks so that it travels as one
            // value. If toPeriodJson returns null, an empty string is encoded instead.
            payload += "period=" + android.util.Base64.encodeToString(tp.getBytes(), Base64.NO_WRAP) + "&";
            payload += "ext=" + ext;
        }
        
        String str = "";
        str += "info=" + PayloadCoder.encode(payload);
        return str;
    }
    
    public void addTotalPeriod(int value)
    {
        totalPeriod += value;
    }
    
    /**
     * Missing keys fall back to the opt defaults, "" or 0. A null str leaves every field unchanged
     * and still returns true. Returns false only on a JSONException, and fields already assigned
     * keep their new values.
     */
    public boolean loadFromJson(String str, String period)
    {
        try
        {
            if (str != null)
            {
                JSONObject obj = new JSONObject(str);

                requestTaskId = obj.optString("TaskRequestID");
                taskId = obj.optString("TaskID");

                adAppId = obj.optString("AdAppID");
                adAppName = obj.optString("AdAppName");
                packageName = obj.optString("PackageName");
                taskType = obj.optInt("TaskType");
                activeDate = obj.optLong("ActiveDate");
                requestDate = obj.optLong("RequestDate");
                effectiveDays = obj.optInt("EffectiveDays");
                downloadUrl = obj.optString("DownloadUrl");
                totalTime = obj.optInt("TotalTime");
                delayTime = obj.optInt("DelayTime");
                tip = obj.optString("Tip");

                // Cleared so that a reload does not keep details from earlier input. Entries
                // without a verifier are dropped, and for a repeated verifier the last entry wins.
                details.clear();
                JSONArray arr = obj.optJSONArray("Detail");
                if (arr != null)
                {
                    for (int i = 0; i < arr.length(); ++i)
                    {
                        TaskDetail d = new TaskDetail();
                        d.loadFromJson(arr.get(i).toString());
                        if (!TextUtils.isEmpty(d.getVerifier()))
                        {
                            details.put(d.getVerifier(), d);
                        }
                    }
                }
                
                // The period payload is optional, and parseTask passes an empty string to skip it.
                if (!TextUtils.isEmpty(period))
                {
                    JSONObject oj = new JSONObject(period);
                    totalPeriod = oj.optInt("TotalPeriod");
                    JSONArray ar = oj.optJSONArray("DetailPeriod");
                    for (int i = 0; i < ar.length(); ++i)
                    {
                        JSONObject t = ar.getJSONObject(i);
                        // Period entries are matched to details by verifier, and entries for
                        // unknown verifiers are ignored. Setting the snapshot to the restored
                        // value counts that time as already saved.
                        TaskDetail d = (TaskDetail) details.get(t.opt("Verifier"));
                        if (d != null)
                        {
                            d.setPeriodTime(t.optInt("PeriodTime"));
                            d.setSnapshot(d.getPeriodTime());
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            return false;
        }
        return true;
    }
    
    /**
     * Uses the same keys loadFromJson reads, so the output can be fed back in. Counters are left
     * out here and go into toPeriodJson. Detail order follows HashMap iteration, not input order.
     * Returns null on a JSONException.
     */
    public JSONObject toJson()
    {
        JSONObject obj = new JSONObject();
        
        try
        {
            obj.put("TaskRequestID", requestTaskId);
            obj.put("TaskID", taskId);
            obj.put("AdAppID", adAppId);
            obj.put("AdAppName", adAppName);
            obj.put("PackageName", packageName);
            obj.put("TaskType", taskType);
            obj.put("ActiveDate", activeDate);
            obj.put("RequestDate", requestDate);
            obj.put("EffectiveDays", effectiveDays);
            obj.put("DownloadUrl", downloadUrl);
            obj.put("TotalTime", totalTime);
            obj.put("DelayTime", delayTime);
            obj.put("Tip", tip);
            
            JSONArray arr = new JSONArray();
            for (Object o : details.values())
            {
                TaskDetail d = (TaskDetail) o;
                arr.put(d.toJson());
            }
            obj.put("Detail", arr);
            
        }
        catch (JSONException e)
        {
            obj = null;
        }
        
        return obj;
    }
    
    /**
     * Produces the shape loadFromJson expects for its period argument: TotalPeriod plus one
     * Verifier/PeriodTime pair per detail. Returns null on a JSONException.
     */
    public JSONObject toPeriodJson()
    {
        JSONObject obj = new JSONObject();
        
        try
        {
            obj.put("PackageName", packageName);
            obj.put("TotalPeriod", totalPeriod);
            
            JSONArray arr = new JSONArray();
            for (Object o : details.values())
            {
                TaskDetail d = (TaskDetail) o;
                JSONObject item = new JSONObject();
                item.put("Verifier", d.getVerifier());
                item.put("PeriodTime", d.getPeriodTime());
                arr.put(item);
            }
            obj.put("DetailPeriod", arr);
            
        }
        catch (JSONException e)
        {
            obj = null;
        }
        return obj;
    }
    
    /**
     * Returns false only when the package differs. For a matching package the total always grows,
     * even when no detail has the given verifier. Example: with value 5, verifier v1 and details
     * v1 and v2, totalPeriod and v1's period time each rise by 5.
     */
    public boolean recordPeriod(String packageName, String verifier, int value)
    {
        if (!this.packageName.equals(packageName))
            return false;
        addTotalPeriod(value);
        
        if (details.size() == 0)
            return true;
        Collection<TaskDetail> values = details.values();
        for (TaskDetail c : values)
        {
            if (c.getVerifier() != null && c.getVerifier().equals(verifier))
                c.addPeriodTime(value);
        }
        return true;
    }
    
    public String getTaskId()
    {
        return taskId;
    }
    
    public String getAdAppId()
    {
        return adAppId;
    }
    
    public String getAdAppName()
    {
        return adAppName;
    }
    
    public String getPackageName()
    {
        return packageName;
    }

    public long getActiveDate()
    {
        return activeDate;
    }
    
    public long getRequestDate()
    {
        return requestDate;
    }

    public int getEffectiveDays()
    {
        return effectiveDays;
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }
    
    public int getDelayTime()
    {
        return delayTime;
    }
    
    public String getTip()
    {
        return tip;
    }
    
    public int getTotalPeriod()
    {
        return totalPeriod;
    }
    
    public int getSavedPeriod()
    {
        return savedPeriod;
    }
    
    /**
     * Any must-done detail below its stay time blocks completion. Otherwise a total strictly above
     * totalTime finishes the task. Failing that, at least one detail must exist and every detail
     * must be reached. Example: with totalTime 60 and only optional unmet details, a total of 61
     * returns true and a total of 60 returns false.
     */
    public boolean canFinish()
    {
        Collection<TaskDetail> values = details.values();
        if (values.size() > 0)
        {
            for (TaskDetail d : values)
            {
                if (d.isMustDone() && !d.isStayTimeReached())
                {
                    return false;
                }
            }
        }

        if (totalPeriod > totalTime)
            return true;

        if (values.size() == 0)
            return false;

        // otherwise every detail must have reached its stay time
        for (TaskDetail d : values)
        {
            if (!d.isStayTimeReached())
            {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Marks the current counters as saved, so AdTaskManager's unsaved-time check restarts from
     * here.
     */
    public void saveProgress()
    {
        savedPeriod = totalPeriod;
        for (Object o : details.values())
        {
            TaskDetail d = (TaskDetail) o;
            d.setSnapshot(d.getPeriodTime());
        }
    }
}
