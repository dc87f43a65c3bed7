/*
 * Posts a list of JSON bodies to one URL concurrently through OkHttp async calls and waits until
 * each body has an outcome. executeBatch validates the inputs, starts one call per body, then
 * blocks on a CountDownLatch sized to the number of bodies. Each callback writes its own slot in a
 * pre-sized result list and counts the latch down. A network failure or an unreadable response is
 * retried by re-enqueuing the same callback until the retry limit is reached.
 */
package com.brameto.services.module.util;

import com.brameto.services.common.utils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.annotation.Resource;

import lombok.Data;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 简单回调处理
 */
@Service
public class SimpleHttpBatchService {
    private static final Logger log = LoggerFactory.getLogger(SimpleHttpBatchService.class);

    private static final MediaType JSON = MediaType.get("application/json");

    @Resource
    private OkHttpClient httpClient;

    @Data
    public static class RequestResult {
        /**
         * Holds the outcome of one request: index is its position in the input list, and error is
         * set only when httpSuccess is false.
         */
        private final int index;
        private final boolean httpSuccess;
        private final String rawResponse;
        private final String error;
        /**
         * Holds the value of the callback's retry counter when the result was recorded; it is 0
         * for validation and build failures.
         */
        private final int retries;

        public RequestResult(int index, boolean httpSuccess, String rawResponse, String error, int retries) {
            this.index = index;
            this.httpSuccess = httpSuccess;
            this.rawResponse = rawResponse;
            this.error = error;
            this.retries = retries;
        }
    }

    @Data
    public static class BatchResult {
        private final List<RequestResult> results;
        private final List<String> systemErrors;
        private final boolean allHttpSuccess;

        public BatchResult(List<RequestResult> results, List<String> systemErrors) {
            this.results = Collections.unmodifiableList(results);
            this.systemErrors = Collections.unmodifiableList(systemErrors);
            // Computed once here; an empty result list with no system errors counts as all
            // successful, because allMatch is true on an empty stream.
            this.allHttpSuccess = systemErrors.isEmpty() &&
                    results.stream().allMatch(RequestResult::isHttpSuccess);
        }
    }

    public BatchResult executeBatch(String httpUrl, List<String> bodies, int maxRetries, boolean isPrintLog) {
        String strRequest = String.valueOf(bodies);
        String requestTime = DateUtils.getCurrentTime();
        List<String> validationErrors = validateParameters(httpUrl, bodies, maxRetries);
        if (!validationErrors.isEmpty()) {
            // When validation fails, no HTTP call is made, and every body gets the same failed
            // result carrying the joined error messages.
            return createValidationErrorResult(bodies, validationErrors);
        }

        int requestCount = bodies.size();
        // The list is pre-filled with nulls so callbacks on other threads can set a result by
        // index; set on an empty list would throw.
        List<RequestResult> results = new CopyOnWriteArrayList<>(Collections.nCopies(requestCount, null));
        // The count equals the number of bodies, so an empty list gives a latch already at zero,
        // and the batch returns at once with no results.
        CountDownLatch completionLatch = new CountDownLatch(requestCount);
        List<String> systemErrorLog = new ArrayList<>();

        for (int requestIndex = 0; requestIndex < requestCount; requestIndex++) {
            processSingleRequest(
                    httpUrl,
                    bodies.get(requestIndex),
                    requestIndex,
                    results,
                    completionLatch,
                    systemErrorLog,
                    maxRetries);
        }

        // Blocks the calling thread, with no timeout, until every slot has counted down or the
        // thread is interrupted; after an interrupt, unfinished slots stay null.
        awaitCompletion(completionLatch, systemErrorLog);
        String responseTime = DateUtils.getCurrentTime();
        BatchResult batchResult = new BatchResult(results, systemErrorLog);
        if (isPrintLog) {
            log.info("[executeBatchPost] requestTime[{}], responseTime[{}], httpUrl[{}], request[{}], response[{}]",
                    requestTime, responseTime, httpUrl, strRequest, batchResult);
        }
        return batchResult;
    }

    private void processSingleRequest(String url,
                                      String requestBody,
                                      int requestIndex,
                                      List<RequestResult> results,
                                      CountDownLatch latch,
                                      List<String> errorCollector,
                                      int maxRetries) {
        try {
            Request request = buildHttpRequest(url, requestBody);
            executeAsyncWithRetry(request, requestIndex, results, latch, errorCollector, maxRetries);
        } catch (IllegalArgumentException e) {
            handleRequestBuildFailure(requestIndex, results, latch, errorCollector, e);
        }
    }

    private Request buildHttpRequest(String url, String body) {
        return new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, body))
                .build();
    }

    private void executeAsyncWithRetry(
            Request request,
            int requestIndex,
            List<RequestResult> results,
            CountDownLatch latch,
            List<String> errorCollector,
            int maxRetries) {
        Call[] currentCall = new Call[1];
        currentCall[0] = httpClient.newCall(request);

        currentCall[0].enqueue(new Callback() {
            // retryCount lives on this callback instance, and performRetry re-enqueues the same
            // instance, so the count carries across every attempt for one request.
            private int retryCount = 0;
            private final Request originalRequest = request;

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A response with any status code is recorded as a success once its body is
                    // read, and a missing body becomes an empty string.
                    handleSuccess(body != null ? body.string() : "");
                } catch (Exception e) {
                    handleError("Response parsing error: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleError("Network failure: " + e.getMessage());
            }

            private void handleSuccess(String responseBody) {
                recordResult(true, responseBody, null);
            }

            private void handleError(String error) {
                if (shouldRetry()) {
                    performRetry();
                } else {
                    recordFinalFailure(error);
                }
            }

            private boolean shouldRetry() {
                // The counter is post-incremented. With maxRetries 2, the first two failures see 0
                // and 1 and retry, and the third sees 2 and stops, so the final failure records 3.
                // A success after one retry records 1.
                return retryCount++ < maxRetries;
            }

            private void performRetry() {
                try {
                    Call newCall = httpClient.newCall(originalRequest);
                    newCall.enqueue(this);
                } catch (IllegalStateException e) {
                    errorCollector.add("Client shutdown during retry: " + e.getMessage());
                    recordResult(false, null, "Service unavailable");
                }
            }

            private void recordFinalFailure(String error) {
                recordResult(false, null, "Max retries (" + maxRetries + ") reached: " + error);
            }

            private void recordResult(boolean success, String response, String error) {
                results.set(requestIndex, new RequestResult(
                        requestIndex, success, response, error, retryCount));
                latch.countDown();
            }
        });
    }

    private List<String> validateParameters(String url, List<String> bodies, int maxRetries) {
        List<String> errors = new ArrayList<>(3);
        if (url == null || url.isEmpty()) errors.add("URL is required");
        if (bodies == null) errors.add("Request bodies cannot be null");
        if (maxRetries < 0) errors.add("Retry count cannot be negative");
        return errors;
    }

    private BatchResult createValidationErrorResult(
            List<String> bodies, List<String> errors) {
        // A null body list yields no per-request results, only the batch-level errors.
        int size = bodies != null ? bodies.size() : 0;
        List<RequestResult> errorResults = new ArrayList<>(size);
        String errorMessage = "Parameter validation failed: " + String.join(", ", errors);
        for (int i = 0; i < size; i++) {
            errorResults.add(new RequestResult(
                    i, false, null, errorMessage, 0));
        }
        return new BatchResult(errorResults, errors);
    }

    private void handleRequestBuildFailure(
            int index,
            List<RequestResult> results,
            CountDownLatch latch,
            List<String> errorCollector,
            Exception cause) {
        results.set(index, new RequestResult(
                index, false, null, "Request construction failed: " + cause.getMessage(), 0));
        latch.countDown();
        errorCollector.add("Request " + index + " initialization failed");
    }

    private void awaitCompletion(CountDownLatch latch, List<String> errorCollector) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption, and records
            // it as a batch-level error.
            Thread.currentThread().interrupt();
            errorCollector.add("Processing interrupted: " + e.getMessage());
        }
    }
}
