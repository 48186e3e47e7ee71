package ru.pelraro.logic.profile

/**
 * The active account's profile and avatar: read and changed through their APIs, the avatar kept in its storage.
 */
class UserProfileManagerImpl(
    private val avatarApi: AvatarApiImpl,
    private val avatarStorage: AvatarStorageImpl,
    private val userProfileApi: UserProfileApiImpl,
)
