/*
 * Declares what a payment request must accept before it is sent: the template and commission-check
 * flags, the commission type, and the callbacks of ErrorHandler.VerifyCodeListener.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;

/**
 * A payment request: it can also save the payment as a template or only ask for the commission.
 */
public interface IPayRequest extends ErrorHandler.VerifyCodeListener {

    void setParams(String templateName, boolean onlySaveTemplate, boolean onlyChangeTemplateParam,
                   boolean checkCommission);

    void setCommissionType(String commissionType);
}
