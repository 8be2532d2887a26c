package cn.solraren.job.library.model;

/**
 * Result of addJobInvite: the new invite.
 */
public class AddJobInviteModel {

    private long id;
}
