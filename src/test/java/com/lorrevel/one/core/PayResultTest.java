/*
 * Checks that PayResult copies the resultStatus, result and memo entries of a payment answer map
 * into its getters, with memo coming back through getResultInfo. A null map, or a key missing from
 * the map, reads back as an empty string rather than null.
 */
package com.lorrevel.one.core;

import com.lorrevel.one.utils.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void readsStatusResultAndMemoFromTheAnswer() {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("result", "{\"trade_no\":\"1\"}");
        answer.put("memo", "处理成功");

        PayResult result = new PayResult(answer);

        assertEquals("9000", result.getResultStatus());
        assertEquals("{\"trade_no\":\"1\"}", result.getResult());
        assertEquals("处理成功", result.getResultInfo());
    }

    @Test
    public void aMissingOrEmptyAnswerIsNotPaid() {
        // A null map is accepted without throwing and gives an empty status.
        assertEquals("", new PayResult(null).getResultStatus());
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        assertEquals("6001", new PayResult(cancelled).getResultStatus());
        assertEquals("", new PayResult(cancelled).getResult());
    }
}
