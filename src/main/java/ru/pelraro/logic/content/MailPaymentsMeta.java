/*
 * Holds a mail's payment meta as a mutable bean: one field per server key, plus a status, a type
 * and a details map. All text is kept as strings, and this class parses no amounts or dates.
 * MailPaymentsMetaUtils.parse fills it from JSON. A field the JSON lacks stays null, while status,
 * type and details start with defaults. The skin string chooses the plate through
 * PayFromLetterPlate.from, which gives null for a name it does not know.
 */
package ru.pelraro.logic.content;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The payment a mail asks for: which plate skin shows it, who is paid and how much, the payment's
 * status and the fields each skin reads (fines: car, licence, dates, place; receipts; mobile refills;
 * Moneta and mos.ru details).
 */
public class MailPaymentsMeta {

    /**
     * Payment state as the server names it: D not paid yet, A awaiting confirmation, S paid.
     */
    public enum Status {
        D, A, S
    }

    /**
     * Which family of plates the meta belongs to.
     */
    public enum Type {
        /**
         * Only a type key in the parsed JSON moves a meta off PAYMENT.
         */
        PAYMENT, FINES
    }

    /**
     * This is matched against PayFromLetterPlate skin names such as "fines_view"; a null or
     * unknown skin matches no plate.
     */
    private String skin;
    private String merchant;
    private String receiver;
    /**
     * The amount text is kept as the server sent it, and no currency or number handling happens in
     * this class.
     */
    private String amount;
    private String paymentUrl;
    /**
     * Starts at D, so a meta whose JSON has no status keeps D.
     */
    private Status status = Status.D;
    /**
     * Starts at PAYMENT, so a meta whose JSON has no type keeps it.
     */
    private Type type = Type.PAYMENT;
    private String title;
    private String description;
    private String previewImageUrl;
    private String period;
    private String payer;
    private String receiptTitle;
    private String phoneNumber;
    /**
     * The refill fields are text for the mobile-refill plate and are not compared with each other
     * here.
     */
    private String refillAmount;
    private String rechargeThreshold;
    private String mobilesPaymentIconUrl;
    private String header;
    /**
     * Starts as an empty LinkedHashMap, so entries keep the order in which they were put, and a
     * meta without details has an empty map rather than null.
     */
    private Map<String, String> details = new LinkedHashMap<>();
    /**
     * From here down are the fines fields. The dates are strings in whatever format the server
     * sends, since nothing in this class reads them as dates.
     */
    private String carNumber;
    private String violationDate;
    private String violationPlace;
    private String driverLicense;
    private String ctcNumber;
    private String resolutionNumber;
    private String discountAmount;
    private String discountDate;
    private String payUntilDate;

    public String getSkin() { return skin; }
    public void setSkin(String skin) { this.skin = skin; }
    public String getMerchant() { return merchant; }
    public void setMerchant(String merchant) { this.merchant = merchant; }
    public String getReceiver() { return receiver; }
    public void setReceiver(String receiver) { this.receiver = receiver; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getPaymentUrl() { return paymentUrl; }
    public void setPaymentUrl(String paymentUrl) { this.paymentUrl = paymentUrl; }
    /**
     * This can be null only after setStatus(null), because the field starts at D.
     */
    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }
    public Type getType() { return type; }
    public void setType(Type type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPreviewImageUrl() { return previewImageUrl; }
    public void setPreviewImageUrl(String previewImageUrl) { this.previewImageUrl = previewImageUrl; }
    public String getPeriod() { return period; }
    public void setPeriod(String period) { this.period = period; }
    public String getPayer() { return payer; }
    public void setPayer(String payer) { this.payer = payer; }
    public String getReceiptTitle() { return receiptTitle; }
    public void setReceiptTitle(String receiptTitle) { this.receiptTitle = receiptTitle; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getRefillAmount() { return refillAmount; }
    public void setRefillAmount(String refillAmount) { this.refillAmount = refillAmount; }
    public String getRechargeThreshold() { return rechargeThreshold; }
    public void setRechargeThreshold(String rechargeThreshold) { this.rechargeThreshold = rechargeThreshold; }
    public String getMobilesPaymentIconUrl() { return mobilesPaymentIconUrl; }
    public void setMobilesPaymentIconUrl(String mobilesPaymentIconUrl) { this.mobilesPaymentIconUrl = mobilesPaymentIconUrl; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    /**
     * Returns the live map, not a copy: parse fills details through this getter, and a caller's
     * change shows up in the meta.
     */
    public Map<String, String> getDetails() { return details; }
    /**
     * Replaces the map outright, so a null passed here makes getDetails return null, unlike the
     * default.
     */
    public void setDetails(Map<String, String> details) { this.details = details; }
    public String getCarNumber() { return carNumber; }
    public void setCarNumber(String carNumber) { this.carNumber = carNumber; }
    public String getViolationDate() { return violationDate; }
    public void setViolationDate(String violationDate) { this.violationDate = violationDate; }
    public String getViolationPlace() { return violationPlace; }
    public void setViolationPlace(String violationPlace) { this.violationPlace = violationPlace; }
    public String getDriverLicense() { return driverLicense; }
    public void setDriverLicense(String driverLicense) { this.driverLicense = driverLicense; }
    public String getCtcNumber() { return ctcNumber; }
    public void setCtcNumber(String ctcNumber) { this.ctcNumber = ctcNumber; }
    public String getResolutionNumber() { return resolutionNumber; }
    public void setResolutionNumber(String resolutionNumber) { this.resolutionNumber = resolutionNumber; }
    public String getDiscountAmount() { return discountAmount; }
    public void setDiscountAmount(String discountAmount) { this.discountAmount = discountAmount; }
    public String getDiscountDate() { return discountDate; }
    public void setDiscountDate(String discountDate) { this.discountDate = discountDate; }
    public String getPayUntilDate() { return payUntilDate; }
    public void setPayUntilDate(String payUntilDate) { this.payUntilDate = payUntilDate; }
}
