package ru.pelraro.mini_mail_api

/**
 * The mail that the portal's other apps show in small form.
 */
interface MiniMailManager
