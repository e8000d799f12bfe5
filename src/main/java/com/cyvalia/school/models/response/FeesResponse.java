/*
 * Gson model for fee data. It holds one summary of the year's fee heads, total paid, balance and
 * status. It also holds a payment history, each payment with date, time, fee type, amount, receipt
 * link and academic year.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeesResponse extends BaseResponse {

    @SerializedName("summary")
    public Summary summary;

    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("history")
    public List<Payment> history;

    public static class Summary {
        @SerializedName("academic_year")
        public String academicYear;

        @SerializedName("total_fee")
        public float totalFee;

        @SerializedName("admission_fee")
        public float admissionFee;

        @SerializedName("development_fee")
        public float developmentFee;

        @SerializedName("exam_fee")
        public float examFee;

        @SerializedName("lab_fee")
        public float labFee;

        @SerializedName("library_fee")
        public float libraryFee;

        @SerializedName("monthly_fee")
        public float monthlyFee;

        @SerializedName("other_fee")
        public float otherFee;

        @SerializedName("total_paid")
        public float totalPaid;

        /**
         * Read as sent by the server; nothing here derives it from total_fee and total_paid.
         */
        @SerializedName("balance")
        public float balance;

        @SerializedName("status")
        public String status;
    }

    public static class Payment {
        @SerializedName("payment_date")
        public String paymentDate;

        @SerializedName("payment_time")
        public String paymentTime;

        @SerializedName("fee_type")
        public String feeType;

        /**
         * A float like the summary fields, parsed straight from the JSON number.
         */
        @SerializedName("amount")
        public float amount;

        @SerializedName("receipt_url")
        public String receiptUrl;

        @SerializedName("academic_year")
        public String academicYear;
    }
}
