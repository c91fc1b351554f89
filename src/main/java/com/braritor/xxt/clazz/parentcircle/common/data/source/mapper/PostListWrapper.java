/*
 * Read-only holders that mirror the post list answer: the wrapper keeps the posts, and each post
 * carries text, publisher, a picture link, a creation time, a list of links, a size pair, replies
 * and praises. Callers go from getPosts to each PostsBean and then into its ResolutionBean,
 * ReplyBean and PraiseBean entries. No class here has setters or logic, and no getter guards
 * against absence, so an unset reference field returns null.
 */
package com.braritor.xxt.clazz.parentcircle.common.data.source.mapper;

import com.braritor.xxt.base.net.Gsonable;

import java.util.List;

/**
 * Answer of seePost.action, read by Gson: {"success": bool, "posts": [...]}; only the posts are read.
 */
public class PostListWrapper implements Gsonable {

    /**
     * Returned by reference, not copied, so changes made to the returned list change this
     * wrapper's list.
     */
    private List<PostsBean> posts;

    public List<PostsBean> getPosts() {
        return posts;
    }

    public static class PostsBean {
        private String id;
        /**
         * The post text is held under context, while ReplyBean names its text content.
         */
        private String context;
        private String publisherId;
        private String publisherName;
        /**
         * Primitive boolean, so an unset value reads as false rather than null.
         */
        private boolean teacher;
        private String picUrl;
        private String createTime;
        /**
         * A list of link strings, separate from the single picUrl.
         */
        private List<String> urls;
        /**
         * Null when unset, so check it before reading the width or height.
         */
        private ResolutionBean resolution;
        private List<ReplyBean> reply;
        private List<PraiseBean> praise;

        public String getId() {
            return id;
        }

        public String getContext() {
            return context;
        }

        public String getPublisherId() {
            return publisherId;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public boolean isTeacher() {
            return teacher;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<String> getUrls() {
            return urls;
        }

        public ResolutionBean getResolution() {
            return resolution;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public List<PraiseBean> getPraise() {
            return praise;
        }

        /**
         * Integer rather than int keeps a missing width or height as null; unboxing such a value
         * into an int throws NullPointerException.
         */
        public static class ResolutionBean {
            private Integer width;
            private Integer height;

            public Integer getWidth() {
                return width;
            }

            public Integer getHeight() {
                return height;
            }
        }

        /**
         * One reply: its own id and postId, content, time, picture link, and separate id and name
         * pairs for the replyer and the owner.
         */
        public static class ReplyBean {
            private String id;
            private String postId;
            private String content;
            private String replyerId;
            private String replyerName;
            private String ownerId;
            private String ownerName;
            private String replyTime;
            private String picUrl;

            public String getId() {
                return id;
            }

            public String getPostId() {
                return postId;
            }

            public String getContent() {
                return content;
            }

            public String getReplyerId() {
                return replyerId;
            }

            public String getReplyerName() {
                return replyerName;
            }

            public String getOwnerId() {
                return ownerId;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }

        /**
         * One praise: ids, the praiser's id and name, a time string and a picture link, all plain
         * strings.
         */
        public static class PraiseBean {
            private String id;
            private String postId;
            private String praiserId;
            private String praiserName;
            private String praiserTime;
            private String picUrl;

            public String getId() {
                return id;
            }

            public String getPostId() {
                return postId;
            }

            public String getPraiserId() {
                return praiserId;
            }

            public String getPraiserName() {
                return praiserName;
            }

            public String getPraiserTime() {
                return praiserTime;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
