/*
 * Represents one step of a task, identified by its verifier string, with a required stay time, a
 * must-done flag and the period time accumulated toward the stay time.
 */
package com.sydedor.AdPublisher.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetail
{
    private String verifier;
    private int    stayTime  = 0;
    private int    periodTime = 0;
    private int    mustDone = 0;
    private int snapshot = 0;
    
    /**
     * Missing keys fall back to the opt defaults. Invalid JSON leaves the fields as they were, and
     * a null input changes nothing.
     */
    public void loadFromJson(String str)
    {
        if (str == null)
        {
            return;
        }
        try
        {
            JSONObject obj = new JSONObject(str);
            verifier = obj.optString("Verifier");
            stayTime = obj.optInt("StayTime");
            mustDone = obj.optInt("MustDone");
        }
        catch (JSONException e)
        {
        }
    }
    
    /**
     * periodTime is not included here; it is persisted through AdTask.toPeriodJson instead.
     */
    public JSONObject toJson()
    {
        JSONObject obj = new JSONObject();

        try
        {
            obj.put("Verifier", verifier);
            obj.put("StayTime", stayTime);
            obj.put("MustDone", mustDone);
        }
        catch (JSONException e)
        {
            obj = null;
        }

        return obj;
    }
    
    public String getVerifier()
    {
        return verifier;
    }
    
    public void setPeriodTime(int value)
    {
        periodTime = value;
    }

    public int getPeriodTime()
    {
        return periodTime;
    }
    
    public void addPeriodTime(int value)
    {
        periodTime += value;
    }
    
    public void setSnapshot(int value)
    {
        snapshot = value;
    }
    
    /**
     * Counts as reached at equality. A missing StayTime defaults to 0, which counts as reached
     * immediately.
     */
    public boolean isStayTimeReached()
    {
        return periodTime >= stayTime;
    }

    /**
     * Only the exact value 1 means must-done.
     */
    public boolean isMustDone()
    {
        return mustDone == 1;
    }
}
