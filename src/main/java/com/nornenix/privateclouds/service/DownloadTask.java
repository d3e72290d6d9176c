package com.nornenix.privateclouds.service;

/**
 * One queued download of DownloadService; nothing in the app queues one yet.
 */
class DownloadTask {
}
