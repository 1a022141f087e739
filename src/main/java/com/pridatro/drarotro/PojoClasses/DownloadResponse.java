package com.pridatro.drarotro.PojoClasses;

/**
 * The stored reply of the file download call that NorvonorFileDownloaderIntentService resumes
 * from; the service only names it as the type to read that reply with.
 */
public class DownloadResponse {
}
